/*
 * Copies each three-byte pixel with its first and third bytes exchanged and writes a fresh output
 * row at every outputRowStride. For interleaved rows the bytes produced match BgrSwapConverter.
 */
package com.belvovio.watermark.internal.c.a.i.t.color;

class RgbSwapConverter
        extends PixelConverter {

    @Override
    protected void convertRows(byte[] input, int srcOffset, int srcY, int firstRow, int height, byte[] output, int outputOffset, int outputRowStride) {
        for (int y = 0; y < height; y++) {
            int srcRow = srcOffset + this.rowStride * y;

            int outIndex = outputOffset + (y * outputRowStride);
            int inIndex = srcRow;

            for (int x = 0; x < firstRow; x++) {
                byte rIn = input[inIndex++];
                byte gIn = input[inIndex++];
                byte bIn = input[inIndex++];

                byte rOut = rIn;
                byte gOut = gIn;
                byte bOut = bIn;

                // The *Out locals are plain copies; the exchange comes only from writing the third
                // input byte first.
                output[outIndex++] = bOut;
                output[outIndex++] = gOut;
                output[outIndex++] = rOut;
            }
        }
    }
}
