/*
 * Widens each three-byte pixel to four bytes, keeping the input bytes in their original order and
 * appending 255. Each output row needs room for 4 × firstRow bytes from its start.
 */
package com.belvovio.watermark.internal.c.a.i.t.color;

class BgrToBgraConverter extends PixelConverter {

    @Override
    protected void convertRows(byte[] input, int srcOffset, int srcY, int firstRow, int height, byte[] output, int outputOffset, int outputRowStride) {
        for (int y = 0; y < height; y++) {
            int srcRow = srcOffset + this.rowStride * y;

            int outIndex = outputOffset + (y * outputRowStride);
            int inIndex = srcRow;

            for (int x = 0; x < firstRow; x++) {
                byte bValue = input[inIndex++];
                byte gValue = input[inIndex++];
                byte rValue = input[inIndex++];

                output[outIndex++] = bValue;
                output[outIndex++] = gValue;
                output[outIndex++] = rValue;
                // The source has no fourth channel, so every pixel gets the same fixed fourth
                // byte, which reads back as 255 when masked with 0xFF.
                output[outIndex++] = (byte) 255;
            }
        }
    }
}
