package com.belvovio.watermark.internal.c.a.s.internal.icc;

import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;

/** 
 Transfer curve tag.
*/
abstract class TransferCurve extends ProfileTag {
    protected float[] samples = null;

    /** 
     Prepare the curve for use when transforming.
    */
    public void prepare() {
        // Default implementation. Can be overriden.
    }

    /** 
     Transform a value through the tone curve in the forward direction.
    */
    public abstract float evaluate(float input);

    /** 
     Transform a value through the tone curve in the backward direction.
    */
    public float evaluateInverse(float input) {
        // The search covers [0, 1] and assumes values rise with x. Inputs at or below evaluate(0)
        // give 0, and inputs at or above evaluate(1) give 1.
        return this.bisect(input, 0, this.evaluate(0), 1, this.evaluate(1));
    }

    // Bisect the tone curve to get the output value for the inverse lookup
    private float bisect(float y, float x1, float y1, float x2, float y2) {
        // Input is outside the range?
        if (y <= y1) {
            return x1;
        }

        if (y >= y2) {
            return x2;
        }

        // Stop when the interval is small enough
        if (x2 - x1 <= 1e-5) {
            // Return the closest result
            if (MathUtils.absFloat(y - y1) < MathUtils.absFloat(y2 - y)) {
                // When both ends are equally close, x2 is returned.
                return x1;
            }

            return x2;
        }

        float xm = (x1 + x2) / 2f;
        float ym = this.evaluate(xm);

        // Search through the relevant half and discard the other
        if (y <= ym) {
            // Try again on the lower range
            return this.bisect(y, x1, y1, xm, ym);
        }

        // Try again on the upper range
        return this.bisect(y, xm, ym, x2, y2);
    }

    /** 
     Returns a value indicating whether the curve is monotonic descending.
    */
    public abstract boolean isDescending();

    public float[] getSamples() {
        return samples;
    }

    public void setSamples(float[] value) {
        samples = value;
    }
}
