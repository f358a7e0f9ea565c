package com.belvovio.watermark.internal.rtf.writer;

/**
 * The grid columns of a laid-out table (ECMA-376 17.4.48 tblGrid): a row takes the columns it
 * skips (gridBefore) and those its cells span (gridSpan).
 */
final class ColumnIndexHelper {
    private ColumnIndexHelper() {
    }

    /**
     * The number of grid columns of the table: that of its widest row.
     */
    static int countColumns(ColumnWidthNode table) {
        int count = 0;
        for (LayoutElement row = table.getFirstChild(); row != null; row = row.nextElement) {
            if (row instanceof ListLevel) {
                count = Math.max(count, countRowColumns((ListLevel) row));
            }
        }
        return count;
    }

    /**
     * The grid columns a row takes: those it skips, then those of its cells.
     */
    static int countRowColumns(ListLevel row) {
        int count = row.getFormat().getStartIndex();
        for (LayoutElement cell = row.getFirstChild(); cell != null; cell = cell.nextElement) {
            if (cell instanceof TableColumn) {
                count += getSpan((TableColumn) cell);
            }
        }
        return count;
    }

    /**
     * The grid columns a cell spans (gridSpan); one where its format gives none.
     */
    static int getSpan(TableColumn cell) {
        FormatBase format = cell.getCellFormat();
        return format instanceof CellFormat3 ? Math.max(1, ((CellFormat3) format).getColumnsCount()) : 1;
    }
}
