/*
 * Derives one shared column grid for a set of rows, then maps each row's cells onto it. The
 * constructor collects every cell boundary of every row, each row starting at its own offset, and
 * turns the gaps between consecutive boundaries into grid widths. layoutRow then records the grid
 * column where one row starts and how many grid columns each of its cells covers, and nextSpan
 * hands those counts out cell by cell. Call layoutRow before nextSpan and the row getters, and
 * call it again for each row.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.IntMap;

final class ColumnWidthCalculator {
    private int[] widths;
    private int[] spans;
    private int startColumn;
    private int spanTarget;
    private int remainingColumns;
    private int tailSpan;
    private int spanIndex;
    private int mode;

    ColumnWidthCalculator(RowCollection3 rows) {
        this(rows, false);
    }

    ColumnWidthCalculator(RowCollection3 rows, boolean z) {
        this.mode = z ? 1 : 0;
        computeWidths(rows);
    }

    private void computeWidths(RowCollection3 rows) {
        IntMap intMap = new IntMap();
        // Key 0 makes the grid start at zero, and a boundary repeated across rows collapses into
        // one key. With keys ascending, boundaries 0, 100, 300 from one row and 50, 300 from
        // another give widths 50, 50, 200.
        intMap.set(0, null);
        for (Row row = rows.getFirstRow(); row != null; row = (Row) row.getNext()) {
            SpanList cells = row.getCells();
            int offset = ((Integer) row.getRowProperties().getValue(4250, this.mode)).intValue();
            intMap.set(offset, null);
            for (CellContent cell : (Iterable<CellContent>) cells) {
                offset += ((Integer) cell.getCellProperties().getValue(3010, this.mode)).intValue();
                intMap.set(offset, null);
            }
        }
        // With no rows only key 0 exists, so the grid is empty.
        this.widths = new int[Math.max(intMap.getCount() - 1, 0)];
        for (int i = 0; i < this.widths.length; i++) {
            this.widths[i] = intMap.getKeyAt(i + 1) - intMap.getKeyAt(i);
        }
    }

    final void layoutRow(Row row) {
        this.spanIndex = 0;
        this.spanTarget = ((Integer) row.getRowProperties().getValue(4250, this.mode)).intValue();
        int column = 0;
        int offset = 0;
        while (offset < this.spanTarget && column < this.widths.length) {
            offset += this.widths[column];
            column++;
        }
        this.startColumn = column;
        SpanList cells = row.getCells();
        this.spans = new int[cells.getCount()];
        for (int i = 0; i < cells.getCount(); i++) {
            int width = ((Integer) cells.get(i).getCellProperties().getValue(3010, this.mode)).intValue();
            int next = column;
            int span = 0;
            // A width left at 1 or less ends the cell, so a rounding remainder of one unit adds no
            // column. On grid 50, 50, 200 starting at column 1, a width of 250 spans 2.
            while (width > 1 && next < this.widths.length) {
                width -= this.widths[next];
                next++;
                span++;
            }
            this.spans[i] = span;
            column += span;
        }
        this.tailSpan = ((Integer) row.getRowProperties().getValue(4260, this.mode)).intValue();
        this.remainingColumns = this.widths.length - column;
        // With no grid columns after the last cell, there is nothing for a tail span to cover.
        if (this.remainingColumns == 0) {
            this.tailSpan = 0;
        }
    }

    final int[] getWidths() {
        return this.widths;
    }

    final int nextSpan() {
        return this.spans[this.spanIndex++];
    }

    final int getStartColumn() {
        return this.startColumn;
    }

    final int getSpanTarget() {
        return this.spanTarget;
    }

    final int getRemainingColumns() {
        return this.remainingColumns;
    }

    final int getTailSpan() {
        return this.tailSpan;
    }
}
