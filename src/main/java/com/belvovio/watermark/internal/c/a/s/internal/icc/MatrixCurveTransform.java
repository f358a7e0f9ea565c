package com.belvovio.watermark.internal.c.a.s.internal.icc;

import com.belvovio.watermark.internal.util.TypeUtils;

/**
 * Matrix-based (not CLUT-based) transformation.
 */
class MatrixCurveTransform extends ColorTransform {
    /**
     * Matrix elements.
     */
    private float[] matrix = new float[9];
    /**
     * Input or output curves (depending on a type of conversion).
     */
    private TransferCurve[] curves = new TransferCurve[3];

    /**
     * Initializes the matrix.
     */
    @Override
    public void initMatrix() {
        // 'XYZ '
        if (getProfile().getHeader().pcs != 1482250784) {
            throw new IccTagException();
        }

        super.initMatrix();

        // load matrix ('rXYZ', 'gXYZ', 'bXYZ')
        loadMatrixRow(1918392666, (byte) 0, (byte) 3, (byte) 6);
        loadMatrixRow(1733843290, (byte) 1, (byte) 4, (byte) 7);
        loadMatrixRow(1649957210, (byte) 2, (byte) 5, (byte) 8);

        // load tone reproduction curves ('rTRC', 'gTRC', 'bTRC')
        if (isReversed()) {
            curves[0] = getCurveTag(1918128707);
            curves[1] = getCurveTag(1733579331);
            curves[2] = getCurveTag(1649693251);
        } else {
            curves[0] = getCurveTable(1918128707);
            curves[1] = getCurveTable(1733579331);
            curves[2] = getCurveTable(1649693251);

            if (!MathHelper.invert3x3(matrix)) {
                throw new IccException();
            }
        }

        curves[0].prepare();
        curves[1].prepare();
        curves[2].prepare();
    }

    /**
     * Loads the matrix row.
     *
     * @param signature The signature.
     * @param index0    The first element index.
     * @param index1    The second element index.
     * @param index2    The third element index.
     */
    private void loadMatrixRow(int signature, byte index0, byte index1, byte index2) {
        Tag tag = (Tag) getProfile().findTag(signature);
        if (tag == null) {
            throw new IccSignatureException();
        }

        matrix[TypeUtils.toInt32(index0, 6)] = tag.peekXyz().x;
        matrix[TypeUtils.toInt32(index1, 6)] = tag.peekXyz().y;
        matrix[TypeUtils.toInt32(index2, 6)] = tag.peekXyz().z;
    }

    /**
     * Transforms the specified color.
     *
     * @param color The color.
     */
    @Override
    public void transform(float[] color) {
        applyForward(color);

        // do remaining transformation
        if (isReversed()) {
            // apply tone reproduction curves
            float r = curves[0].evaluate(color[0]);
            float g = curves[1].evaluate(color[1]);
            float b = curves[2].evaluate(color[2]);

            // transform from RGB to XYZ
            color[0] = ColorSpaceConverter.toFixed16(matrix[0] * r + matrix[1] * g + matrix[2] * b);
            color[1] = ColorSpaceConverter.toFixed16(matrix[3] * r + matrix[4] * g + matrix[5] * b);
            color[2] = ColorSpaceConverter.toFixed16(matrix[6] * r + matrix[7] * g + matrix[8] * b);
        } else {
            // convert from fixed point 16-bit format to float format
            float x = ColorSpaceConverter.fromFixed16(color[0]);
            float y = ColorSpaceConverter.fromFixed16(color[1]);
            float z = ColorSpaceConverter.fromFixed16(color[2]);

            // transform from XYZ to RGB (floats)
            float r = MathHelper.clamp01(matrix[0] * x + matrix[1] * y + matrix[2] * z);
            float g = MathHelper.clamp01(matrix[3] * x + matrix[4] * y + matrix[5] * z);
            float b = MathHelper.clamp01(matrix[6] * x + matrix[7] * y + matrix[8] * z);

            // apply tone reproduction curves
            color[0] = curves[0].evaluate(r);
            color[1] = curves[1].evaluate(g);
            color[2] = curves[2].evaluate(b);
        }

        applyReverse(color);
    }
}
