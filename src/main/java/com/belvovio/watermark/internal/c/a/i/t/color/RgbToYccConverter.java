/*
 * Converts three-byte pixels to three-byte YCbCr using 16.16 fixed-point lookup tables. initialize
 * builds the table and must run before convertRows, which sums three entries per output component
 * and keeps bits 16 and up.
 */
package com.belvovio.watermark.internal.c.a.i.t.color;

class RgbToYccConverter extends PixelConverter {
    /**
     * Eight 256-entry segments, one per coefficient; each entry is coefficient × i in 16.16 fixed
     * point.
     */
    private int[] lookupTable;

    @Override
    protected void initialize() {
        this.lookupTable = new int[256 * 8];

        for (int i = 0; i <= 255; i++) {
            this.lookupTable[i + (256 * 0)] = RgbToYccConverter.toFixed(0.299) * i;
            this.lookupTable[i + (256 * 1)] = RgbToYccConverter.toFixed(0.587) * i;
            // 128 × 256 is 0.5 in 16.16, so the first output component rounds to nearest.
            this.lookupTable[i + (256 * 2)] = (RgbToYccConverter.toFixed(0.114) * i) + (128 * 256);
            this.lookupTable[i + (256 * 3)] = -RgbToYccConverter.toFixed(0.16874) * i;
            this.lookupTable[i + (256 * 4)] = -RgbToYccConverter.toFixed(0.33126) * i;
            // 128 × 256 × 256 adds an offset of 128, and the − 1 makes the rounding term just
            // under one half. This segment serves as the third term of both chroma sums because
            // both use coefficient 0.5.
            this.lookupTable[i + (256 * 5)] = (RgbToYccConverter.toFixed(0.5) * i) + (128 * 256 * 256) + (128 * 256) - 1;
            this.lookupTable[i + (256 * 6)] = -RgbToYccConverter.toFixed(0.41869) * i;
            this.lookupTable[i + (256 * 7)] = -RgbToYccConverter.toFixed(0.08131) * i;
        }
    }

    @Override
    protected void convertRows(byte[] input, int srcOffset, int srcY, int firstRow, int height, byte[] output, int outputOffset, int outputRowStride) {
        for (int y = 0; y < height; y++) {
            int srcRow = srcOffset + this.rowStride * y;

            int outIndex = outputOffset + (y * outputRowStride);
            int inIndex = srcRow;

            for (int x = 0; x < firstRow; x++) {
                int rValue = input[inIndex++] & 0xFF;
                int gValue = input[inIndex++] & 0xFF;
                int bValue = input[inIndex++] & 0xFF;

                // For gray 100, 100, 100: toFixed gives 19595 + 38470 + 7471 = 65536. 65536 × 100
                // + 32768 shifted right by 16 is 100.
                output[outIndex++] = (byte) ((this.lookupTable[rValue + (256 * 0)] + this.lookupTable[gValue + (256 * 1)] +
                        this.lookupTable[bValue + (256 * 2)]) >>
                        16);
                // For gray the three coefficients cancel (−11059 − 21709 + 32768 = 0), leaving 128
                // × 65536 + 32767 shifted right by 16, which is 128.
                output[(outIndex++)] = (byte) ((this.lookupTable[rValue + (256 * 3)] + this.lookupTable[gValue + (256 * 4)] +
                        this.lookupTable[bValue + (256 * 5)]) >>
                        16);
                output[(outIndex++)] = (byte) ((this.lookupTable[rValue + (256 * 5)] + this.lookupTable[gValue + (256 * 6)] +
                        this.lookupTable[bValue + (256 * 7)]) >>
                        16);
            }
        }
    }

    private static int toFixed(double value) {
        // Rounds to nearest for non-negative input; 0.299 × 65536 = 19595.26 becomes 19595.
        return (int) ((value * 65536.0) + 0.5);
    }
}
