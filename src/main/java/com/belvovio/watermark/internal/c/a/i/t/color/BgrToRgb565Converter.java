/*
 * Packs each three-byte pixel into a two-byte value through an Rgb565Packer, writing the low byte
 * first. The third input byte is passed as the packer's first argument and the first input byte as
 * its third.
 */
package com.belvovio.watermark.internal.c.a.i.t.color;

class BgrToRgb565Converter
        extends PixelConverter {

    /**
     * One packer per converter, reused for every pixel of every row.
     */
    private final Rgb565Packer packer = new Rgb565Packer();

    @Override
    protected void convertRows(byte[] input, int srcOffset, int srcY, int firstRow, int height, byte[] output, int outputOffset, int outputRowStride) {
        for (int y = 0; y < height; y++) {
            int srcRow = srcOffset + this.rowStride * y;
            int outIndex = outputOffset + (y * outputRowStride);

            for (int x = 0; x < firstRow; x++) {
                // The pixel start is recomputed as x × 3 from the row start rather than carried
                // over from the previous pixel.
                int inIndex = srcRow + (x * 3);

                byte b = input[inIndex++];
                byte g = input[inIndex++];
                byte r = input[inIndex];

                int newValue = this.packer.pack(r, g, b);

                // Low byte first, then bits 8–15; a packed 0xF81F writes 0x1F and then 0xF8.
                // Anything above bit 15 is dropped.
                output[outIndex++] = (byte) (newValue & 0xFF);
                output[outIndex++] = (byte) ((newValue & 0xFF00) >> 8);
            }
        }
    }
}
