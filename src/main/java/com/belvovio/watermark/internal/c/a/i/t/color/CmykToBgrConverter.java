/*
 * Turns four separate 8-bit planes into interleaved three-byte output pixels. Each plane byte is
 * first inverted (255 minus value). The first three inverted values go through a YCbCr-style
 * formula whose result is also subtracted from 255. They are clamped, scaled to 0..1 and handed
 * with the inverted fourth plane to the inherited cmykToRgb, and the bgr result is written in
 * reverse index order. Output is written contiguously at three bytes per pixel from outputOffset,
 * while the source advances by inputRowStride per row.
 */
package com.belvovio.watermark.internal.c.a.i.t.color;

import com.belvovio.watermark.internal.drawing.graphics.system.arrays.MathUtil;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;

/// <summary>
/// Inverted YCCK to BGR converter.
/// </summary>
public class CmykToBgrConverter
        extends PixelTransformer {

    @Override
    protected void convertPlanar(Rectangle2 rect, byte[][] input, int srcOffset, int srcY, int firstRow, int height, byte[] output, int outputOffset, int outputRowStride, int inputRowStride) {
        int outIndex = outputOffset;
        // Both scratch arrays are allocated once and overwritten for every pixel; cmykToRgb fills
        // bgr from cmyk.
        double[] cmyk = new double[4];
        double[] bgr = new double[3];

        for (int y = 0; y < height; y++) {
            for (int x = rect.getLeft(); x < rect.getRight(); x++) {
                int inIndex = srcOffset + x;

                // & 0xFF reads the stored byte as unsigned before inverting, so a stored 200
                // becomes 55.
                byte cIn = (byte) (255 - (input[0][inIndex] & 0xFF));
                byte mIn = (byte) (255 - (input[1][inIndex] & 0xFF));
                byte yIn = (byte) (255 - (input[2][inIndex] & 0xFF));
                byte kIn = (byte) (255 - (input[3][inIndex] & 0xFF));

                // Trace with cIn = yIn = mIn = 128: 128 × 1.402 = 179.456 cancels the constant,
                // giving 255 − 128 = 127. Green also comes to 127, and blue to about 127.03.
                double rValue = 255.0 - ((cIn & 0xFF) +
                        ((yIn & 0xFF) * 1.402) -
                        179.456
                );

                double gValue = 255.0 - ((cIn & 0xFF) -
                        ((mIn & 0xFF) * 0.34414) -
                        ((yIn & 0xFF) * 0.71414) +
                        135.45984
                );

                double bValue = 255.0 - ((cIn & 0xFF) +
                        ((mIn & 0xFF) * 1.7718) -
                        226.816
                );

                // The result is clamped to 0..255 before the TypeHelper byte and double
                // conversions, and dividing by 255 then scales it toward 0..1.
                cmyk[0] = TypeHelper.toDouble(TypeHelper.toByte(Double.valueOf(MathUtil.max(0.0, MathUtil.min(255.0, rValue))), 14), 6) / 255.0;
                cmyk[1] = TypeHelper.toDouble(TypeHelper.toByte(Double.valueOf(MathUtil.max(0.0, MathUtil.min(255.0, gValue))), 14), 6) / 255.0;
                cmyk[2] = TypeHelper.toDouble(TypeHelper.toByte(Double.valueOf(MathUtil.max(0.0, MathUtil.min(255.0, bValue))), 14), 6) / 255.0;
                // The fourth plane skips the formula; it is only inverted and scaled.
                cmyk[3] = TypeHelper.toDouble(kIn, 6) / 255.0;

                cmykToRgb(cmyk, bgr);

                // bgr[2] is written first. The (byte) cast truncates the product, so 0.5 × 255 =
                // 127.5 becomes 127.
                output[outIndex++] = (byte) (bgr[2] * 255.0);
                output[outIndex++] = (byte) (bgr[1] * 255.0);
                output[outIndex++] = (byte) (bgr[0] * 255.0);
            }

            // Only the source moves by inputRowStride per row. Output keeps running on from the
            // previous row because outIndex is never re-based.
            srcOffset += inputRowStride;
        }
    }
}
