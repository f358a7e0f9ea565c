/*
 * Helpers for the gradient Matrix type. They split its 2×2 part into two signed axis scales, test
 * for near-identity within 1e-4, convert it to the 3×3 Matrix, read one entry of an inverse, and
 * transform Point2D arrays in place. decompose drives decomposeAxes, which tests candidate scale
 * signs with signsMatch and isNear.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawing2;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;

public class TransformUtils {
    /**
     * If the stored order yields no pair, the call is retried with elms[1] and elms[2] swapped.
     * The second result is returned even when it has three values.
     */
    public static float[] decompose(com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix matrix) {
        float[] elms = matrix.getMatrixElements();
        float[] scales = TransformUtils.decomposeAxes(new float[]{elms[0], elms[1], elms[2], elms[3]});
        if (scales.length == 2) {
            return scales;
        }
        scales = TransformUtils.decomposeAxes(new float[]{elms[0], elms[2], elms[1], elms[3]});
        return scales;
    }

    // Returns two signed scales, or three values when no sign combination fits.
    private static float[] decomposeAxes(float[] elms) {
        // Without off-diagonal terms, the diagonal is the scale pair. Otherwise y is the first
        // row's length and x the second's. Example: {0, 2, -2, 0} gives x = y = 2. elms[0] has
        // sign 0, so the diagonal-sign attempt is skipped, and signsMatch(2, 2) succeeds, so {2,
        // 2} is returned.
        if (elms[1] == 0.0f && elms[2] == 0.0f) {
            return new float[]{elms[0], elms[3]};
        }
        float x = (float)Math.sqrt(elms[2] * elms[2] + elms[3] * elms[3]);
        float y = (float)Math.sqrt(elms[0] * elms[0] + elms[1] * elms[1]);
        float xs = Math.signum(elms[0]);
        float ys = Math.signum(elms[3]);
        if (xs != 0.0f && ys != 0.0f && TransformUtils.signsMatch(xs * y, ys * x, elms)) {
            return new float[]{xs * y, ys * x};
        }
        // Tries the sign combinations in the order (y, x), (-y, x), (y, -x), (-y, -x).
        if (!TransformUtils.signsMatch(y, x, elms)) {
            if (TransformUtils.signsMatch(-y, x, elms)) {
                y = -y;
            } else if (TransformUtils.signsMatch(y, -x, elms)) {
                x = -x;
            } else if (TransformUtils.signsMatch(-y, -x, elms)) {
                y = -y;
                x = -x;
            } else {
                float f = elms[0];
                float f2 = elms[3];
                return new float[]{f, f2, 0.0f};
            }
        }
        return new float[]{y, x};
    }

    /**
     * xs divides the first row and ys the second. The ternaries turn -0.0 into 0.0 before
     * dividing. The result is true when the scaled diagonal terms agree within 1e-4, the scaled
     * off-diagonal terms are negatives of each other within 1e-4, and the two off-diagonal terms
     * do not share a sign, where both zero counts as sharing one.
     */
    private static boolean signsMatch(float xs, float ys, float[] elms) {
        float yd = (elms[3] == 0.0f ? 0.0f : elms[3]) / ys;
        float yc = (elms[2] == 0.0f ? 0.0f : elms[2]) / ys;
        float xd = (elms[0] == 0.0f ? 0.0f : elms[0]) / xs;
        float xc = (elms[1] == 0.0f ? 0.0f : elms[1]) / xs;
        float e = 1.0E-4f;
        if (!TransformUtils.isNear(yd, xd, e)) {
            return false;
        }
        if (!TransformUtils.isNear(yc, -xc, e)) {
            return false;
        }
        return Math.signum(yc) - Math.signum(xc) != 0.0f;
    }

    private static boolean isNear(float v, float c, float e) {
        return v >= c - e && v <= c + e;
    }

    /**
     * The translation is zeroed before inverting, so only the 2×2 part affects the returned entry.
     */
    public static float getInverseOffset(com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix matrix) {
        float[] elms = matrix.getMatrixElements();
        com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix source = new com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix(elms[0], elms[1], elms[2], elms[3], 0.0f, 0.0f);
        MatrixInverse mi = new MatrixInverse(TransformUtils.toMatrix(source));
        double[] inv = mi.getValues();
        return (float)inv[2];
    }

    public static Matrix toMatrix(com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix matrix) {
        float[] elms = matrix.getMatrixElements();
        // elms[4] and elms[5] go in the bottom row, the layout for row vectors [x, y, 1].
        Matrix result = new Matrix(new double[][]{{elms[0], elms[1], 0.0}, {elms[2], elms[3], 0.0}, {elms[4], elms[5], 1.0}});
        return result;
    }

    public static boolean isNearZero(double value) {
        // The bounds are float literals widened to double, so they are the float-rounded values of
        // 1e-4.
        return value >= (double)-1.0E-4f && value <= (double)1.0E-4f;
    }

    public static boolean isNearOne(double value) {
        return value >= (double)0.9999f && value <= (double)1.0001f;
    }

    public static boolean isIdentity(com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix matrix) {
        // A null matrix counts as identity.
        if (matrix == null) {
            return true;
        }
        float[] elms = matrix.getMatrixElements();
        return TransformUtils.isNearOne(elms[0]) && TransformUtils.isNearZero(elms[1]) && TransformUtils.isNearZero(elms[2]) && TransformUtils.isNearOne(elms[3]) && TransformUtils.isNearZero(elms[4]) && TransformUtils.isNearZero(elms[5]);
    }

    public static void transformPoints(AffineTransform t, Point2D[] pts) {
        if (pts == null) {
            throw new ArgumentNullException("Value of 'pts' cannot be null");
        }
        if (pts.length < 1) {
            throw new ArgumentException("Argument 'pts' is invalid");
        }
        // One scratch point is reused. Writing back through setLocation keeps each element's own
        // type, so Point2D.Float entries are rounded back to float. A null element throws
        // NullPointerException.
        Point2D.Double p = new Point2D.Double();
        for (Point2D pt : pts) {
            p.setLocation(pt.getX(), pt.getY());
            t.transform(p, p);
            pt.setLocation(p.getX(), p.getY());
        }
    }
}
