package com.belvovio.watermark.internal.c.a.pd.internal.pixelconvert;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;

/**
 * Copies pixels between two layouts of the same format: each pixel's bits as they stand, from
 * the source rows (the first pixel at the bit the rectangle's left edge falls on) into
 * destination rows packed from their first bit.
 */
public class DirectPixelConverter extends PixelConverterBase {
    @Override
    public int convert(Rectangle2 rect, byte[] src, int srcOffset, byte[] dst, int dstOffset) {
        int rows = rect.getHeight();
        int columns = rect.getWidth();
        if (rows <= 0 || columns <= 0) {
            return 0;
        }
        int bits = getSourceBits();
        int sourceRowBytes = (src.length - srcOffset) / rows;
        int destinationRowBytes = (columns * bits + 7) / 8;
        int destinationStep = Math.max(getDestinationStride(), destinationRowBytes);
        int firstBit = (rect.getLeft() * bits) % 8;
        for (int y = 0; y < rows; y++) {
            int sourceRow = srcOffset + y * sourceRowBytes;
            int destinationRow = dstOffset + y * destinationStep;
            if (firstBit == 0) {
                System.arraycopy(src, sourceRow, dst, destinationRow, destinationRowBytes);
                continue;
            }
            for (int x = 0; x < columns; x++) {
                int from = firstBit + x * bits;
                int to = x * bits;
                int value = ((src[sourceRow + from / 8] & 0xFF) >> (8 - bits - from % 8)) & ((1 << bits) - 1);
                int shift = 8 - bits - to % 8;
                int mask = ((1 << bits) - 1) << shift;
                int at = destinationRow + to / 8;
                dst[at] = (byte) ((dst[at] & ~mask) | ((value << shift) & mask));
            }
        }
        return rows * destinationRowBytes;
    }
}
