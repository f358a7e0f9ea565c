/*
 * Reads four-byte pixels and writes four-byte pixels. Each output channel is 255 minus a
 * YCbCr-to-RGB style sum, clamped to 0..255, and the fourth input byte is copied unchanged. Rows
 * start at srcOffset + rowStride × y and outputOffset + y × outputRowStride.
 */
package com.belvovio.watermark.internal.c.a.i.t.color;

import com.belvovio.watermark.internal.drawing.graphics.system.arrays.MathUtil;

/// <summary>
/// YCCK to CMYK pixel converter.
/// </summary>
public class YccToRgbConverter
        extends PixelConverter {

    @Override
    protected void convertRows(byte[] input, int srcOffset, int srcY, int firstRow, int height, byte[] output, int outputOffset, int outputRowStride) {
        for (int y = 0; y < height; y++) {
            int srcRow = srcOffset + this.rowStride * y;

            int outIndex = outputOffset + (y * outputRowStride);
            int inIndex = srcRow;

            for (int x = 0; x < firstRow; x++) {
                int yValue = input[inIndex++] & 0xFF;
                int cbValue = input[inIndex++] & 0xFF;
                int crValue = input[inIndex++] & 0xFF;
                // The fourth byte is read raw and written back unchanged.
                byte aValue = input[inIndex++];

                // 179.456 = 1.402 × 128 and 135.45984 = (0.34414 + 0.71414) × 128, so the
                // constants re-centre chroma on 128. For Y = Cb = Cr = 128, red and green both
                // come out as 255 − 128 = 127.
                double rValue = 255.0 - (yValue +
                        (1.402 * crValue) -
                        179.456
                );
                double gValue = 255.0 - (yValue -
                        (0.34414 * cbValue) -
                        (0.71414 * crValue) +
                        135.45984
                );
                double bValue = 255.0 - (yValue +
                        (1.7718 * cbValue) -
                        226.816
                );

                // The value is clamped and then truncated by the int cast: 127.03 gives 127, and
                // any negative result gives 0.
                output[outIndex++] = (byte) ((int) MathUtil.max(0.0, MathUtil.min(255.0, rValue)) & 0xFF);
                output[outIndex++] = (byte) ((int) MathUtil.max(0.0, MathUtil.min(255.0, gValue)) & 0xFF);
                output[outIndex++] = (byte) ((int) MathUtil.max(0.0, MathUtil.min(255.0, bValue)) & 0xFF);
                output[outIndex++] = aValue;
            }
        }
    }
}
