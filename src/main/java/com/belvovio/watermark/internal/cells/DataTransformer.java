package com.belvovio.watermark.internal.cells;

/**
 * What moves the cells of a cache's source when its hidden state is applied, and the formulas
 * that refer to them: rows at or after the first row move by the row delta.
 */
class DataTransformer {
    int firstRow;
    int rowDelta;

    /**
     * A copy of the formula's tokens from the start index on, with their rows moved.
     */
    byte[] transform(byte[] tokens, int start) {
        byte[] copy = tokens.clone();
        if (rowDelta != 0) {
            ShapeDataAdjuster.shiftRows(copy, start, copy.length - 1, firstRow, rowDelta);
        }
        return copy;
    }
}
