/*
 * Widens each three-byte pixel to four bytes by writing the input bytes in reverse order and then
 * a 255 byte. The bytes produced are identical to those of BgrToArgbConverter.
 */
package com.belvovio.watermark.internal.c.a.i.t.color;

class BgrToRgbaConverter
        extends PixelConverter {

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

                // The third input byte goes first and the first input byte third; the fourth byte
                // is fixed because the source has no matching channel.
                output[outIndex++] = rValue;
                output[outIndex++] = gValue;
                output[outIndex++] = bValue;
                output[outIndex++] = (byte) 255;
            }
        }
    }
}
