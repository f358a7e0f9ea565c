package com.belvovio.watermark.internal.cells;

import com.belvovio.watermark.internal.system.BitConverter;

/**
 * Reads a cell range stored as four 4-byte values: first row, last row, first column, last
 * column.
 */
final class WideRangeReader {
    private WideRangeReader() {
    }

    static CellRange read(byte[] data, int offset) {
        CellRange range = new CellRange();
        range.StartRow = BitConverter.readInt(data, offset);
        range.EndRow = BitConverter.readInt(data, offset + 4);
        range.StartColumn = BitConverter.readInt(data, offset + 8);
        range.EndColumn = BitConverter.readInt(data, offset + 12);
        return range;
    }
}
