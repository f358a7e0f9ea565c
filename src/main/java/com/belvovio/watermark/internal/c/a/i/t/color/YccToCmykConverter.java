/*
 * Converts YCbCr pixels to four-byte CMYK-style output on two paths. convertRows walks the whole
 * input array three bytes at a time and computes RGB with floating-point coefficients.
 * convertPlanar reads three planes over rect and gets RGB from inherited lookup tables. Both then
 * pull a shared minimum out as k and write 255 × (1 − c) × (1 − k), the same for m and yellow,
 * plus 255 × (1 − k), clamped to 0..255. Algebraically the first three bytes equal the clamped RGB
 * values, and the fourth is the largest of them.
 */
package com.belvovio.watermark.internal.c.a.i.t.color;

import com.belvovio.watermark.internal.drawing.graphics.system.arrays.MathUtil;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;

/// <summary>
/// YCC to CMYK converter.
/// </summary>
public class YccToCmykConverter extends YCbCrConverterBase {
    @Override
    protected void convertRows(byte[] input, int srcOffset, int srcY, int firstRow, int height, byte[] output, int outputOffset, int outputRowStride) {
        // This path writes output from index 0 and covers the entire input array regardless of the
        // offsets, rectangle or height passed in.
        int outIndex = 0;
        // input.length should be a multiple of 3, because each step reads i + 1 and i + 2.
        for (int i = 0; i < input.length; i += 3) {
            short y = TypeHelper.toShort(input[i], 6);
            short cb = TypeHelper.toShort(input[i + 1], 6);
            short cr = TypeHelper.toShort(input[i + 2], 6);

            // For Y = Cb = Cr = 128 the chroma terms vanish and r = g = b = 128.
            float r = (float) (y + 1.402 * (cr - 128));
            float g = (float) (y - 0.34414 * (cb - 128) - 0.71414 * (cr - 128));
            float b = (float) (y + 1.772 * (cb - 128));

            float c = 1 - r / 255;
            float m = 1 - g / 255;
            float yellow = 1 - b / 255;
            // The cap at 1.0F keeps k at most 1 when all three values exceed 1, which happens when
            // r, g and b are all negative.
            float k = MathUtil.min(MathUtil.min(MathUtil.min(1.0F, c), m), yellow);

            // When k is within 0.001 of 1, dividing by 1 − k would blow up, so the colour terms
            // are zeroed and only k contributes.
            if (MathUtil.abs(k - 1) < 0.001) {
                c = m = yellow = 0;
            } else {
                // Continuing the trace, c = m = yellow = k ≈ 0.498, so all three become 0.
                c = (c - k) / (1 - k);
                m = (m - k) / (1 - k);
                yellow = (yellow - k) / (1 - k);
            }

            // Trace result: 255 × 1 × 0.502 ≈ 128 for each of the four bytes. Values are clamped
            // before TypeHelper narrows them to a byte.
            output[outIndex++] = TypeHelper.toByte(Float.valueOf(MathUtil.max(0, MathUtil.min(255, 255 * (1 - c) * (1 - k)))), 13);
            output[outIndex++] = TypeHelper.toByte(Float.valueOf(MathUtil.max(0, MathUtil.min(255, 255 * (1 - m) * (1 - k)))), 13);
            output[outIndex++] = TypeHelper.toByte(Float.valueOf(MathUtil.max(0, MathUtil.min(255, 255 * (1 - yellow) * (1 - k)))), 13);
            output[outIndex++] = TypeHelper.toByte(Float.valueOf(MathUtil.max(0, MathUtil.min(255, 255 * (1 - k)))), 13);
        }
    }

    protected void convertPlanar(Rectangle2 rect, byte[][] input, int srcOffset, int srcY, int firstRow, int height, byte[] output, int outputOffset, int outputRowStride, int inputRowStride) {
        int outIndex = 0;
        // lineAdjust skips from rect's right edge to its left edge on the next row, so srcIdx
        // stays aligned to rect.getLeft().
        int lineAdjust = inputRowStride - rect.getWidth();
        int srcIdx = srcOffset + rect.getLeft();
        // The table comes from colorTable: the offset is added to Y, and chroma terms shift the
        // index from there.
        int tableOffset = colorTable.getSampleRangeLimitOffset( );
        byte[] table = colorTable.getTable();
        byte[] yValues = input[0];
        byte[] cbValues = input[1];
        byte[] crValues = input[2];

        // The row count comes from rect.getHeight(), not from the height argument.
        for (int y = 0; y < rect.getHeight(); y++) {
            for (int x = rect.getLeft(); x < rect.getRight(); x++) {
                byte yValue = yValues[srcIdx];
                byte cbValue = cbValues[srcIdx];
                byte crValue = crValues[srcIdx];
                int tableIndex = TypeHelper.toInt(yValue, 6) + tableOffset;
                byte rValue = table[tableIndex + crToRed[TypeHelper.toInt(crValue, 6)]];
                // + binds tighter than >>, so the two green contributions are summed first and
                // then shifted right by 16. The red and blue terms are used as table offsets with
                // no shift.
                byte gValue = table[tableIndex + (cbToGreen[TypeHelper.toInt(cbValue, 6)] + crToGreen[TypeHelper.toInt(crValue, 6)] >> 16)];
                byte bValue = table[tableIndex + cbToBlue[TypeHelper.toInt(cbValue, 6)]];

                float c = 1.0F - TypeHelper.toFloat(rValue, 6) / 255.0F;
                float m = 1.0F - TypeHelper.toFloat(gValue, 6) / 255.0F;
                float yellow = 1.0F - TypeHelper.toFloat(bValue, 6) / 255.0F;

                float k = MathUtil.min(MathUtil.min(MathUtil.min(1.0F, c), m), yellow);

                if (MathUtil.abs(k - 1) < 0.001) {
                    c = m = yellow = 0;
                } else {
                    c = (c - k) / (1 - k);
                    m = (m - k) / (1 - k);
                    yellow = (yellow - k) / (1 - k);
                }

                output[outIndex++] = TypeHelper.toByte(Float.valueOf(MathUtil.max(0, MathUtil.min(255, 255 * (1 - c) * (1 - k)))), 13);
                output[outIndex++] = TypeHelper.toByte(Float.valueOf(MathUtil.max(0, MathUtil.min(255, 255 * (1 - m) * (1 - k)))), 13);
                output[outIndex++] = TypeHelper.toByte(Float.valueOf(MathUtil.max(0, MathUtil.min(255, 255 * (1 - yellow) * (1 - k)))), 13);
                // Four bytes per pixel are written contiguously from index 0; outputOffset and
                // outputRowStride do not affect placement.
                output[outIndex++] = TypeHelper.toByte(Float.valueOf(MathUtil.max(0, MathUtil.min(255, 255 * (1 - k)))), 13);

                srcIdx++;
            }
            srcIdx += lineAdjust;
        }
    }
}
