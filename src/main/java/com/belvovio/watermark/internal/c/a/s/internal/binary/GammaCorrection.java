/*
 * Converts one RGB sample between linear and gamma 2.2 space in place, changing only element 0 of
 * each array.
 */
package com.belvovio.watermark.internal.c.a.s.internal.binary;

import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;

public class GammaCorrection {
    public static void applyGammaEncode(float[] r, float[] g, float[] b) {
        // Raises each channel to 1/2.2; for example 0.5 becomes about 0.73.
        r[0] = (float)MathUtils.pow((double)r[0], 0.45454545454545453D);
        g[0] = (float)MathUtils.pow((double)g[0], 0.45454545454545453D);
        b[0] = (float)MathUtils.pow((double)b[0], 0.45454545454545453D);
    }

    public static void applyGammaDecode(float[] r, float[] g, float[] b) {
        // Raising to 2.2 undoes the encode step, up to float rounding.
        r[0] = (float)MathUtils.pow((double)r[0], 2.2D);
        g[0] = (float)MathUtils.pow((double)g[0], 2.2D);
        b[0] = (float)MathUtils.pow((double)b[0], 2.2D);
    }
}
