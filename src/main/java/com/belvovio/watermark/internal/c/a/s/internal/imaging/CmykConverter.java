/*
 * Converts colours to CmykColor in one of two ways. rgbToCmyk applies a fixed formula.
 * fromColorSpace runs an ICC colour pipeline and falls back to rgbToCmyk when the pipeline yields
 * three channels instead of four.
 */
package com.belvovio.watermark.internal.c.a.s.internal.imaging;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;

public class CmykConverter {

    public static CmykColor rgbToCmyk(final int color)
    {
        // Only the low 24 bits of the packed value are read; alpha is ignored.
        int b = color & 0xff;
        int g = (color >> 8) & 0xff;
        int r = (color >> 16) & 0xff;

        int k = com.belvovio.watermark.internal.dotnet.ms.system.MathHelper.minInt(com.belvovio.watermark.internal.dotnet.ms.system.MathHelper.minInt(255 - b, 255 - g), 255 - r);
        // k is the smallest of 255 minus each channel. Example: r 255, g 128, b 64 gives k 0 and
        // CMYK 0, 127, 191, 0. Pure black gives k 255, and this test avoids dividing by 255 - k =
        // 0.
        if (k < 255)
        {
            return CmykColor.of(255 * (255 - r - k) / (255 - k), 255 * (255 - g - k) / (255 - k), 255 * (255 - b - k) / (255 - k), k);
        }

        return CmykColor.of(0, 0, 0, k);
    }

    public static CmykColor fromColorSpace(int intent, int r, int g, int b, com.belvovio.watermark.internal.c.a.s.internal.icc.ColorPipeline transformImpl)
    {
        double[] RgbNativeValues = new double[3];
        // Channels are scaled from 0..255 to 0..1 for the pipeline; results are scaled back by 255
        // and converted to int through TypeUtils.castToInt.
        RgbNativeValues[0] = r / (double)255;
        RgbNativeValues[1] = g / (double)255;
        RgbNativeValues[2] = b / (double)255;

        // Any output length other than 3 is read as four channels: C, M, Y and K, in that order.
        boolean isCmyk = (transformImpl.getOutputLength() != 3);
        double[] cmykValues = isCmyk ? new double[4] : new double[3];
        transformImpl.transformDouble(RgbNativeValues, cmykValues);

        int cInt = com.belvovio.watermark.internal.util.TypeUtils.castToInt(255.0 * cmykValues[0], 14);
        int mInt = com.belvovio.watermark.internal.util.TypeUtils.castToInt(255.0 * cmykValues[1], 14);
        int yInt = com.belvovio.watermark.internal.util.TypeUtils.castToInt(255.0 * cmykValues[2], 14);

        int c = com.belvovio.watermark.internal.util.TypeUtils.castToInt(cInt, 6);
        int m = com.belvovio.watermark.internal.util.TypeUtils.castToInt(mInt, 6);
        int y = com.belvovio.watermark.internal.util.TypeUtils.castToInt(yInt, 6);

        if (isCmyk)
        {
            int kInt = com.belvovio.watermark.internal.util.TypeUtils.castToInt(255.0 * cmykValues[3], 14);
            int fromFixedK = com.belvovio.watermark.internal.util.TypeUtils.castToInt(kInt, 6);

            return CmykColor.of(c, m, y, fromFixedK);

        }
        else
        {
            // A three-channel result is taken as RGB and converted to CMYK
            int colorArgb = Color2.fromArgb(255, c, m, y).toArgb();
            CmykColor cmykColor = rgbToCmyk(colorArgb);

            return cmykColor;

        }

    }
}
