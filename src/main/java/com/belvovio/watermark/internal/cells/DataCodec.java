package com.belvovio.watermark.internal.cells;

/**
 * Gives a formula's tokens back from their moved form: a copy whose row references at or after
 * the first row move by the row delta (0 leaves them as they are).
 */
final class DataCodec {
    private DataCodec() {
    }

    static byte[] decode(byte[] tokens, int firstRow, int rowDelta, int columnDelta, boolean relative, DrawingContext context) {
        byte[] copy = tokens.clone();
        if (rowDelta != 0) {
            ShapeDataAdjuster.shiftRows(copy, 0, copy.length - 1, firstRow, rowDelta);
        }
        return copy;
    }
}
