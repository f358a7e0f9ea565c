package com.belvovio.watermark.internal.cells;

/**
 * The rows of a worksheet and their cells, by index.
 */
class CellRows {
    private java.util.TreeMap<Integer, RowInfo> rows = new java.util.TreeMap<Integer, RowInfo>();
    private java.util.TreeMap<Long, CellEntry> cells = new java.util.TreeMap<Long, CellEntry>();

    /**
     * The row at that index, added where it is not yet there.
     */
    RowInfo getRow(int index, boolean readOnly, boolean checkStyle, boolean copyStyle) {
        RowInfo row = rows.get(index);
        if (row == null) {
            row = new RowInfo(index);
            rows.put(index, row);
        }
        return row;
    }

    /**
     * The cell at that row and column, added (with its row) where it is not yet there.
     */
    CellEntry getCell(int row, int column, boolean readOnly, boolean checkStyle, boolean copyStyle) {
        long key = ((long) row << 16) | (column & 0xFFFF);
        CellEntry cell = cells.get(key);
        if (cell == null) {
            getRow(row, readOnly, checkStyle, copyStyle);
            cell = new CellEntry(row, column);
            cells.put(key, cell);
        }
        return cell;
    }

    int getCount() {
        return rows.size();
    }
}
