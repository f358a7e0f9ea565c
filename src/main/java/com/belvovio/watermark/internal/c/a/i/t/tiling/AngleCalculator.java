/*
 * Builds a rotation matrix that turns the X axis onto the direction from p1 to p2, rotating about
 * p1; p3 only has to lie apart from p1.
 */
package com.belvovio.watermark.internal.c.a.i.t.tiling;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.MathUtil;

public class AngleCalculator
{
    //The angle of X axis -> P1P2
    public static Matrix computeAngle( PointF p1, PointF p2, PointF p3 ) {

        Matrix result = new Matrix( );
        // p2 straight to the right of p1 needs no rotation, so the new matrix is returned
        // unchanged.
        if ( p1.getX( ) < p2.getX( ) && p1.getY( ) == p2.getY( ) ) {
            return result;
        }

        double hIAB = GeometryUtils.distance( p1, p2 );
        double hIASm = GeometryUtils.distance( p1, p3 );
        if ( hIAB > 0 && hIASm > 0 ) {
            //sin(α) = O / H;
            double a1 = ( p2.getY( ) - p1.getY( ) ) / hIAB;

            double alpha = MathUtil.asin( a1 );

            // asin alone covers -90..90 degrees, so the angle is mirrored when p2 is left of p1;
            // p1 (0,0) to p2 (-10,0) gives 180.
            if ( p2.getX( ) < p1.getX( ) ) {
                alpha = Math.PI - alpha;
            }

            double angle = GeometryUtils.toDegrees( alpha );
            result.rotateAt( (float) angle, p1.copy( ) );
        }

        return result;
    }
}
