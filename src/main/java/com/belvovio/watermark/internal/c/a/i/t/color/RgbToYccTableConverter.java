/*
 * Computes three output bytes per three-byte pixel from the inherited table in YCbCr lookup
 * segments, summing three entries per component and keeping bits 16 and up. Output is written
 * contiguously from index 0, and each row's input starts at rowStride × y from the start of the
 * array.
 */
package com.belvovio.watermark.internal.c.a.i.t.color;

class RgbToYccTableConverter
        extends YCbCrLookupBase {

    @Override
    protected void convertRows(byte[] input, int srcOffset, int srcY, int firstRow, int height, byte[] output, int outputOffset, int outputRowStride) {
        int outIndex = 0;

        for (int y = 0; y < height; y++) {
            int inIndex = this.rowStride * y;

            for (int x = 0; x < firstRow; x++) {
                int rValue = input[inIndex++] & 0xFF;
                int gValue = input[inIndex++] & 0xFF;
                int bValue = input[inIndex++] & 0xFF;

                // The third input byte indexes segments 0, 3 and 5, and the first input byte
                // indexes segments 2, 5 and 7. This is the mirror of RgbToYccConverter's indexing.
                output[outIndex++] = (byte) ((this.table[bValue + (256 * 0)] + this.table[gValue + (256 * 1)] +
                        this.table[rValue + (256 * 2)]) >>
                        16);
                output[(outIndex++)] = (byte) ((this.table[bValue + (256 * 3)] + this.table[gValue + (256 * 4)] +
                        this.table[rValue + (256 * 5)]) >>
                        16);
                // Segment 5 is read twice per pixel: here with the first input byte, and above
                // with the third.
                output[(outIndex++)] = (byte) ((this.table[bValue + (256 * 5)] + this.table[gValue + (256 * 6)] +
                        this.table[rValue + (256 * 7)]) >>
                        16);
            }
        }
    }
}
