/*
 * Maps each source pixel to the nearest entry of the inherited palette and packs several indices
 * into each output byte, filling from the bit position firstBitPosition downward. The inherited
 * fields bitsPerPixel, resetShift, maxIndex, fallbackIndex and srcPixelStride control the packing
 * and the step between source pixels.
 */
package com.belvovio.watermark.internal.c.a.i.t.color;

class IndexedPaletteConverter extends IndexedConverter {
    /**
     * Collects the indices of the output byte being built. It is flushed and zeroed when the byte
     * is full or the row ends, so it is empty whenever a new row starts.
     */
    private byte pendingBits;

    @Override
    protected void convertIndexed(byte[] input, int srcOffset, int srcY, int firstRow, int height, byte[] output, int outputOffset, int outputRowStride, int firstBitPosition) {
        for (int y = 0; y < height; y++) {
            int srcRow = srcOffset + this.rowStride * y;

            int outIndex = outputOffset + (y * outputRowStride);
            int shiftBy = firstBitPosition;
            int inIndex = srcRow;

            for (int x = 0; x < firstRow; x++) {
                int pixelIndex = inIndex;
                byte r = input[pixelIndex++];
                byte g = input[pixelIndex++];
                byte b = input[pixelIndex];

                // Builds an int with 255 in the top byte, the third input byte in bits 16–23 and
                // the first input byte in the low byte.
                int argb = (255 << 24) | ((b & 0xFF) << 16) | ((g & 0xFF) << 8) | ((r & 0xFF));
                int paletteIndex = this.palette.getNearestColorIndex(argb);

                // Any index above maxIndex is replaced by fallbackIndex before packing.
                if (paletteIndex > maxIndex)
                    paletteIndex = fallbackIndex;

                // With bitsPerPixel = 4 and firstBitPosition = 4, index 3 gives 0x30 and shiftBy
                // becomes 0. The next index, 5, makes 0x35, and shiftBy drops to −4, which
                // triggers the flush below.
                this.pendingBits |= (byte) (paletteIndex << shiftBy);
                shiftBy -= this.bitsPerPixel;

                // The last pixel of a row always flushes, so a partly filled byte is written with
                // its unused low bits left zero.
                if ((shiftBy < 0) || (x + 1 == firstRow)) {
                    shiftBy = resetShift;
                    output[outIndex++] = this.pendingBits;
                    this.pendingBits = 0;
                }

                // srcPixelStride sets the step between source pixels independently of the three
                // bytes read.
                inIndex += this.srcPixelStride;
            }
        }
    }
}
