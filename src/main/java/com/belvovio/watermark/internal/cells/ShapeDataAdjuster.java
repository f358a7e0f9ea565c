package com.belvovio.watermark.internal.cells;

import java.util.HashMap;

/**
 * Adjusts the cell references of a formula's tokens (MS-XLS 2.5.198 Ptg) when rows are inserted
 * or deleted, and the names they call when names are renumbered: PtgRef (0x24, 0x44, 0x64: row,
 * column), PtgArea (0x25, 0x45, 0x65: first and last row, first and last column), PtgRef3d
 * (0x3A...: sheet reference, row, column), PtgArea3d (0x3B...) and PtgName (0x23...: the name's
 * index). Tokens are read from the start index to the end index; a token of another kind ends
 * the scan, as its length is not known here.
 */
final class ShapeDataAdjuster {
    private ShapeDataAdjuster() {
    }

    /**
     * Rows were inserted: rows at or after the first row move down by the count.
     */
    static void insert(DrawingContext context, boolean arrayInsert, int firstRow, int count, int sheetIndex, int column,
            int start, int end, byte[] tokens) {
        shiftRows(tokens, start, end, firstRow, count);
    }

    /**
     * Rows were deleted: rows after the deleted ones move up by the count.
     */
    static void delete(DrawingContext context, boolean arrayInsert, int firstRow, int count, int sheetIndex, int column,
            int start, int end, byte[] tokens) {
        shiftRows(tokens, start, end, firstRow + count, -count);
    }

    /**
     * The names the tokens call take their new indexes from the map (old index to new index).
     */
    static void remap(byte[] tokens, int start, int end, HashMap resourceIds, DocumentModel document) {
        int i = start;
        while (i <= end && i < tokens.length) {
            int ptg = tokens[i] & 0xFF;
            int base = ptg & 0x1F;
            if (base == 0x03 && ptg >= 0x20) {
                int index = readInt(tokens, i + 1);
                Object mapped = resourceIds.get(Integer.valueOf(index));
                if (mapped instanceof Integer) {
                    writeInt(tokens, i + 1, ((Integer) mapped).intValue());
                }
            }
            int length = tokenLength(ptg);
            if (length <= 0) {
                return;
            }
            i += length;
        }
    }

    static void shiftRows(byte[] tokens, int start, int end, int fromRow, int delta) {
        int i = start;
        while (i <= end && i < tokens.length) {
            int ptg = tokens[i] & 0xFF;
            int base = ptg & 0x1F;
            if (ptg >= 0x20) {
                if (base == 0x04) {
                    shiftRow(tokens, i + 1, fromRow, delta);
                } else if (base == 0x05) {
                    shiftRow(tokens, i + 1, fromRow, delta);
                    shiftRow(tokens, i + 3, fromRow, delta);
                } else if (base == 0x1A) {
                    shiftRow(tokens, i + 3, fromRow, delta);
                } else if (base == 0x1B) {
                    shiftRow(tokens, i + 3, fromRow, delta);
                    shiftRow(tokens, i + 5, fromRow, delta);
                }
            }
            int length = tokenLength(ptg);
            if (length <= 0) {
                return;
            }
            i += length;
        }
    }

    private static void shiftRow(byte[] tokens, int offset, int fromRow, int delta) {
        int row = (tokens[offset] & 0xFF) | (tokens[offset + 1] & 0xFF) << 8;
        if (row >= fromRow) {
            row = Math.max(0, Math.min(0xFFFF, row + delta));
            tokens[offset] = (byte) row;
            tokens[offset + 1] = (byte) (row >> 8);
        }
    }

    /**
     * The length of a token with its type byte: the operators and the reference, area, name and
     * number tokens; 0 for another kind.
     */
    private static int tokenLength(int ptg) {
        if (ptg >= 0x03 && ptg <= 0x16) {
            return 1;
        }
        if (ptg == 0x1E) {
            return 3;
        }
        if (ptg == 0x1F) {
            return 9;
        }
        if (ptg == 0x1C || ptg == 0x1D) {
            return 2;
        }
        if (ptg < 0x20) {
            return 0;
        }
        switch (ptg & 0x1F) {
        case 0x03:
            return 5;
        case 0x04:
            return 5;
        case 0x05:
            return 9;
        case 0x1A:
            return 7;
        case 0x1B:
            return 11;
        default:
            return 0;
        }
    }

    private static int readInt(byte[] data, int offset) {
        return (data[offset] & 0xFF) | (data[offset + 1] & 0xFF) << 8 | (data[offset + 2] & 0xFF) << 16
                | (data[offset + 3] & 0xFF) << 24;
    }

    private static void writeInt(byte[] data, int offset, int value) {
        data[offset] = (byte) value;
        data[offset + 1] = (byte) (value >> 8);
        data[offset + 2] = (byte) (value >> 16);
        data[offset + 3] = (byte) (value >> 24);
    }
}
