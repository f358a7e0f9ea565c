package com.belvovio.watermark.internal.cells;

/**
 * The cells of a worksheet by row and column.
 */
class CellGrid {
    private java.util.TreeMap<Long, GridCell> cells = new java.util.TreeMap<Long, GridCell>();
    private int maxDataRow = -1;

    int getMaxDataRow() {
        return maxDataRow;
    }

    /**
     * The cell there; a cell not yet there is added where readOnly is false, and given empty but
     * not kept where it is true.
     */
    GridCell getCell(int row, int column, boolean readOnly) {
        GridCell cell = findCell(row, column);
        if (cell == null) {
            cell = new GridCell(row, column);
            if (!readOnly) {
                cells.put(key(row, column), cell);
                if (row > maxDataRow) {
                    maxDataRow = row;
                }
            }
        }
        return cell;
    }

    /**
     * The cell there, or null.
     */
    GridCell findCell(int row, int column) {
        return cells.get(key(row, column));
    }

    private static long key(int row, int column) {
        return ((long) row << 16) | (column & 0xFFFF);
    }
}
