package com.belvovio.watermark.internal.drawing.graphics.imaging.toolkit.matrices;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF;
import com.belvovio.watermark.internal.drawing.graphics.Matrix2;

/** Tests of drawing matrices. */
public final class MatrixHelper {
    private MatrixHelper() {
    }

    /** Whether the matrix leaves the origin and the unit points where they are. */
    public static boolean isIdentity(Matrix2 matrix) {
        PointF[] points = {new PointF(0, 0), new PointF(1, 0), new PointF(0, 1)};
        matrix.transformPoints(points);
        return points[0].getX() == 0 && points[0].getY() == 0 && points[1].getX() == 1 && points[1].getY() == 0
                && points[2].getX() == 0 && points[2].getY() == 1;
    }
}
