/*
 * Widens each three-byte pixel to four bytes, keeping the input order and appending 255, one
 * output row per outputRowStride.
 */
package com.belvovio.watermark.internal.c.a.i.t.color;

class RgbToRgbaConverter
        extends PixelConverter {

    @Override
    protected void convertRows(byte[] input, int srcOffset, int srcY, int firstRow, int height, byte[] output, int outputOffset, int outputRowStride) {
        for (int y = 0; y < height; y++) {
            int srcRow = srcOffset + this.rowStride * y;
            int outIndex = outputOffset + (y * outputRowStride);

            for (int x = 0; x < firstRow; x++) {
                // Each pixel's start is recomputed as x × 3 from the row start.
                int inIndex = srcRow + (x * 3);

                byte rValue = input[inIndex++];
                byte gValue = input[inIndex++];
                byte bValue = input[inIndex];

                output[outIndex++] = rValue;
                output[outIndex++] = gValue;
                output[outIndex++] = bValue;
                // The source has no fourth channel, so a fixed 255 is written for every pixel.
                output[outIndex++] = (byte) 255;
            }
        }
    }
}
