/*
 * Packs each three-byte pixel into a two-byte value with an Rgb565Packer and writes it low byte
 * first, leaving any row padding beyond 2 × firstRow bytes untouched.
 */
package com.belvovio.watermark.internal.c.a.i.t.color;

class RgbToRgb565Converter extends PixelConverter {

    /**
     * One packer instance is shared by every pixel of this converter.
     */
    private final Rgb565Packer packer = new Rgb565Packer();

    @Override
    protected void convertRows(byte[] input, int srcOffset, int srcY, int firstRow, int height, byte[] output, int outputOffset, int outputRowStride) {
        for (int y = 0; y < height; y++) {
            int srcRow = srcOffset + this.rowStride * y;

            int outIndex = outputOffset + (y * outputRowStride);
            int inIndex = srcRow;

            for (int x = 0; x < firstRow; x++) {
                byte rValue = input[inIndex++];
                byte gValue = input[inIndex++];
                byte bValue = input[inIndex++];
                // The bytes are passed in input order, whereas BgrToRgb565Converter passes the
                // third byte first.
                int newValue = this.packer.pack(rValue, gValue, bValue);

                // For a packed 0x07E0 this writes 0xE0 and then 0x07.
                output[outIndex++] = (byte) (newValue & 0xFF);
                output[outIndex++] = (byte) ((newValue & 0xFF00) >> 8);
            }
        }
    }
}
