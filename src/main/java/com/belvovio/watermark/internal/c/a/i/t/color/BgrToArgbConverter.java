/*
 * Widens each three-byte pixel to four bytes: the three input bytes in reverse order, followed by
 * a constant 255. Output rows therefore need 4 × firstRow bytes starting at outputOffset + y ×
 * outputRowStride.
 */
package com.belvovio.watermark.internal.c.a.i.t.color;

class BgrToArgbConverter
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

                byte outB = bValue;
                byte outG = gValue;
                byte outR = rValue;
                byte outA = (byte) 255;

                // The out* locals hold the same values as the inputs. The reversal comes only from
                // the write order, and the 255 byte always lands in the fourth position.
                output[outIndex++] = outR;
                output[outIndex++] = outG;
                output[outIndex++] = outB;
                output[outIndex++] = outA;
            }
        }
    }
}
