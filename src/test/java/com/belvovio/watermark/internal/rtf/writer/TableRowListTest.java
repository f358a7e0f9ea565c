/*
 * Checks how a row list turns row spans into explicit cells. Rows are filled with cells whose
 * spans are set, resolveRowSpans runs once, and the test then reads each cell's vertical merge
 * value, the cells' positions in their rows, the row count and the column count.
 */
package com.belvovio.watermark.internal.rtf.writer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

class TableRowListTest {
    private static TableCell3 cell(int rowSpan) {
        TableCell3 cell = new TableCell3();
        cell.setRowSpan(rowSpan);
        return cell;
    }

    private static TableRow row(TableCell3... cells) {
        TableRow row = new TableRow();
        for (TableCell3 cell : cells) {
            row.add(cell);
        }
        return row;
    }

    @Test
    void aRowSpanInsertsContinuationCellsAndShiftsTheCellsBelowRight() {
        // a spans three rows, so a becomes the merge start (1), and rows 1 and 2 each get a
        // continuation cell (2) at column 0, which pushes c and d to column 1; every row then has
        // two cells, giving a column count of 2.
        TableCell3 a = cell(3);
        TableCell3 c = cell(1);
        TableCell3 d = cell(1);
        TableRowList rows = new TableRowList();
        rows.add(row(a, cell(1)));
        rows.add(row(c));
        rows.add(row(d));

        rows.resolveRowSpans();

        assertEquals(1, a.getVerticalMerge());
        assertEquals(2, rows.getRow(1).size());
        assertEquals(2, rows.getRow(1).getCell(0).getVerticalMerge());
        assertSame(c, rows.getRow(1).getCell(1));
        assertEquals(2, rows.getRow(2).getCell(0).getVerticalMerge());
        assertSame(d, rows.getRow(2).getCell(1));
        assertEquals(2, rows.getColumnCount());
    }

    @Test
    void aSpanPastTheLastRowIsCutAndShortRowsArePadded() {
        // b's span of 5 runs past the two rows and is cut at the last one; no rows are added, so
        // the list still holds 2.
        TableCell3 b = cell(5);
        TableRowList rows = new TableRowList();
        rows.add(row(cell(1), b));
        rows.add(row());

        rows.resolveRowSpans();

        assertEquals(1, b.getVerticalMerge());
        // The empty row gets an empty cell for column 0 and the continuation cell for column 1.
        assertEquals(2, rows.getRow(1).size());
        assertEquals(0, rows.getRow(1).getCell(0).getVerticalMerge());
        assertEquals(2, rows.getRow(1).getCell(1).getVerticalMerge());
        assertEquals(2, rows.size());
    }
}
