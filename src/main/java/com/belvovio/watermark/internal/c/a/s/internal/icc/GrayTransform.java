package com.belvovio.watermark.internal.c.a.s.internal.icc;

/**
 * Transformations for grayscale color space.
 */
class GrayTransform extends ColorTransform {
    /**
     * The gray tone reproduction curve.
     */
    private TransferCurve grayCurve = null;
    /**
     * The white point relative to which gray color is calculated.
     */
    private float[] whitePoint = new float[]{0.9642f, 1.0f, 0.8249f};

    /**
     * Initializes the matrix.
     */
    @Override
    public void initMatrix() {
        super.initMatrix();

        // load tone reproduction curve ('kTRC')
        if (isReversed()) {
            this.grayCurve = getCurveTag(1800688195);
        } else {
            this.grayCurve = getCurveTable(1800688195);
        }

        this.grayCurve.prepare();

        // an identity curve needs no evaluation
        if (this.grayCurve.isDescending()) {
            this.grayCurve = null;
        }

        // get D50 white point and convert it to Lab if necessary ('Lab ')
        ColorSpaceConverter.toFixed16Array(this.whitePoint);
        if (getProfile().getHeader().colorSpace == 1281450528) {
            ColorSpaceConverter.convertXyzToLab(this.whitePoint, false);
        }
    }

    /**
     * Transforms the specified color.
     *
     * @param color The color.
     */
    @Override
    public void transform(float[] color) {
        applyForward(color);
        float x;

        // do remaining transformation
        if (isReversed()) {
            // get gray intensity and scale it to white point
            x = color[0];
            if (this.grayCurve != null) {
                x = this.grayCurve.evaluate(x);
            }

            color[0] = x * this.whitePoint[0];
            color[1] = x * this.whitePoint[1];
            color[2] = x * this.whitePoint[2];
        } else {
            // divide color by white point and calculate gray intensity ('Lab ')
            if (getProfile().getHeader().colorSpace == 1281450528) {
                // perform it for L* only
                x = color[0] / this.whitePoint[0];
            } else {
                // perform it for Y
                x = color[1] / this.whitePoint[1];
            }

            // apply gray TRC
            color[0] = x;
            if (this.grayCurve != null) {
                color[0] = this.grayCurve.evaluate(color[0]);
            }
        }

        applyReverse(color);
    }
}
