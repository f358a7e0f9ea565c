package com.belvovio.watermark.internal.c.a.s.internal.binary;

import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.system.xml.LongConverter;

/**
 * The affine transforms the renderers pass between their parts (m11, m12, m21, m22, dx, dy, as a
 * point maps to (x m11 + y m21 + dx, x m12 + y m22 + dy)): copies under the names each part asks
 * for them by, points mapped in place, the flip of a shape about its centre, and the SVG form.
 */
public final class MatrixUtils {
    private MatrixUtils() {
    }

    /** A copy of the transform, the identity for none. */
    public static Matrix copyMatrix(Matrix matrix) {
        return matrix == null ? new Matrix() : matrix.copy();
    }

    /** A copy, for the gradient brushes' side. */
    public static Matrix toGradientMatrix(Matrix matrix) {
        return copyMatrix(matrix);
    }

    /** A copy, for the renderer's side. */
    public static Matrix toMatrix(Matrix matrix) {
        return copyMatrix(matrix);
    }

    /** A copy, for a path to be transformed by. */
    public static Matrix toElements(Matrix matrix) {
        return copyMatrix(matrix);
    }

    /** Maps the points in place. */
    public static void transformPoints(Matrix matrix, FloatPoint[] points) {
        matrix.transformPoints(points);
    }

    /** Maps the points in place (as transformPoints). */
    public static void applyToPoints(Matrix matrix, FloatPoint[] points) {
        transformPoints(matrix, points);
    }

    /**
     * Mirrors about the centre: scale by scaleX and scaleY (1 or -1) about (centerX, centerY), that
     * is, translate the centre to the origin, scale, and translate back.
     */
    public static Matrix createFlipMatrix(int scaleX, int scaleY, float centerX, float centerY) {
        return new Matrix(scaleX, 0f, 0f, scaleY, centerX - scaleX * centerX, centerY - scaleY * centerY);
    }

    /** The same flip, under the name the brushes' transforms take it by. */
    public static Matrix createFlipMatrixAlt(int scaleX, int scaleY, float centerX, float centerY) {
        return createFlipMatrix(scaleX, scaleY, centerX, centerY);
    }

    /** The transform as an SVG transform list item (SVG 1.1, 7.6): matrix(a b c d e f). */
    public static String toCssMatrix(Matrix matrix) {
        float[] e = matrix.getElements();
        return StringHelper.concatAll("matrix(", LongConverter.toInvariantString(e[0]), " ",
                LongConverter.toInvariantString(e[1]), " ", LongConverter.toInvariantString(e[2]), " ",
                LongConverter.toInvariantString(e[3]), " ", LongConverter.toInvariantString(e[4]), " ",
                LongConverter.toInvariantString(e[5]), ")");
    }
}
