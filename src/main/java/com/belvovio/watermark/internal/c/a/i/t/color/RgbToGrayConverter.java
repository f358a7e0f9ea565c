/*
 * Reduces each three-byte pixel to a single luminance byte using fixed integer weights, one output
 * byte per pixel per row.
 */
package com.belvovio.watermark.internal.c.a.i.t.color;

class RgbToGrayConverter extends PixelConverter {

    @Override
    protected void convertRows(byte[] input, int srcOffset, int srcY, int firstRow, int height, byte[] output, int outputOffset, int outputRowStride) {
        for (int y = 0; y < height; y++) {
            int srcRow = srcOffset + this.rowStride * y;

            int outIndex = outputOffset + (y * outputRowStride);
            int inIndex = srcRow;

            for (int x = 0; x < firstRow; x++) {
                int bValue = input[inIndex++] & 0xFF;
                int gValue = input[inIndex++] & 0xFF;
                int rValue = input[inIndex++] & 0xFF;
                // The weights sum to 10000, so the result stays within 0..255. The first byte gets
                // weight 722 and the third gets 2126; a pixel (0, 0, 255) yields 255 × 2126 /
                // 10000 = 54.
                output[outIndex++] = (byte) (((2126 * rValue) + (7152 * gValue) + (722 * bValue)) / 10000);
            }
        }
    }
}
