/*
 * Converts four-component CMYK values to and from gamma-encoded RGB using closed-form formulas. It
 * reaches CIEXYZ by chaining those RGB conversions with the platform's linear RGB color space. One
 * instance is shared through a lazily created singleton, and all instances compare equal.
 */
package com.belvovio.watermark.internal.colorspace;

import java.awt.color.ColorSpace;

/**
 *  Converts CMYK to gamma-encoded RGB; the key channel scales the
 *  inverted C, M and Y channels.
 */
public final class CmykToRgbColorSpace extends ColorSpace {

    /**
     * Created on the first call to sharedInstance and returned from then on.
     */
    private static ColorSpace shared   = null;

    private        ColorSpace linearRgb;

    /**
     * The method is synchronized on the class, so concurrent first calls still create only one
     * instance.
     */
    public static final synchronized ColorSpace sharedInstance() {

        if (shared == null) {

            shared = new CmykToRgbColorSpace();

        }

        return shared;
    }

    private CmykToRgbColorSpace() {

        // Declares four components, which toRGB and fromRGB read and write as C, M, Y and K in
        // that order.
        super(ColorSpace.TYPE_CMYK, 4);

        this.linearRgb = ColorSpace.getInstance(ColorSpace.CS_LINEAR_RGB);

    }

    @Override
    public boolean equals(final Object obj) {

        // Every instance converts the same way, so any two instances are equal; hashCode returns
        // one value for all of them to match.
        if ((obj != null) && (obj instanceof CmykToRgbColorSpace)) {

            return true;

        }

        return false;
    }

    @Override
    public int hashCode() {

        return CmykToRgbColorSpace.class.hashCode();

    }

    @Override
    public float[] toRGB(final float[] colorvalue) {

        final float C = colorvalue[0];
        final float M = colorvalue[1];
        final float Y = colorvalue[2];

        // The key channel scales the inverted C, M and Y down, so a larger K darkens every channel
        // alike.
        final float KMax = 1 - colorvalue[3];

        // For C=M=Y=0 and K=0.5, each linear channel is 0.5, which the loop below encodes to about
        // 0.735.
        final float[] rgbLinArr = { KMax * ( 1 - C ), KMax * ( 1 - M ), KMax * ( 1 - Y ) };

        // now do gamma encoding
        for (int i = 0; i < 3; i++) {

            float x = rgbLinArr[i];

            // Clamps negatives from inputs above 1 before the threshold test, so they encode as 0.
            if (x < 0) {

                x = 0;

            }

            // Below this linear threshold the encoding uses a straight-line segment instead of the
            // power curve.
            if (x < 0.0031308f) {

                rgbLinArr[i] = 12.92f *  x;

            } else {

                // Clamping to 1 keeps the power curve from producing values above 1.
                if (x > 1.0f) {

                    x = 1.0f;

                }

                rgbLinArr[i] = (float) (1.055 * Math.pow(x, 5.0 / 12.0) - 0.055);

            }
        }

        return rgbLinArr;
    }


    @Override
    public float[] fromRGB(final float[] rgbvalue) {

        // gamma decoding is done in place on the given array
        for (int i = 0; i < 3; i++) {

            // Values below this threshold lie on the linear segment and are divided by the slope
            // 12.92; the rest are inverted through the power curve with exponent 2.4.
            if (rgbvalue[i] < 0.040449936f) {

                rgbvalue[i] /= 12.92f;

            } else {

                rgbvalue[i] = (float) Math.pow(( rgbvalue[i] + 0.055) / 1.055, 2.4);

            }
        }

        final float iCMin = 1 - rgbvalue[0];
        final float iMMin = 1 - rgbvalue[1];
        final float iYMin = 1 - rgbvalue[2];

        // K is the smallest inverted channel. For decoded RGB (0.5, 0.25, 0), the inverted values
        // are 0.5, 0.75 and 1, so K=0.5, giving C=0, M=0.5 and Y=1.
        final float KMin = Math.min(iCMin, Math.min(iMMin, iYMin));

        final float oC;
        final float oM;
        final float oY;

        // KMin is 1 only when all decoded channels are 0, which would make the divisor below zero.
        if (KMin != 1f) {

            oC = (iCMin - KMin) / (1 - KMin);
            oM = (iMMin - KMin) / (1 - KMin);
            oY = (iYMin - KMin) / (1 - KMin);

        } else {

            // Black color => CMY zero division avoidance

            oC = 0;
            oM = 0;
            oY = 0;

        }

        return new float[] { oC, oM, oY, KMin };

    }

    /**
     * Transformation to CIEXYZ via the linear RGB color space
     */
    @Override
    public float[] toCIEXYZ(final float[] colorvalue) {

        return this.linearRgb.toCIEXYZ(this.toRGB(colorvalue));
    }


    /**
     * Transformation from CIEXYZ via the linear RGB color space
     */
    @Override
    public float[] fromCIEXYZ(final float[] xyzvalue) {

        return this.fromRGB(this.linearRgb.fromCIEXYZ(xyzvalue));
    }

}
