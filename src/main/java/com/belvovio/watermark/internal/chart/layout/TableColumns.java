package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import java.util.Iterator;

/**
 * The columns of a table's grid (a:tblGrid, ECMA-376 Part 1, 21.1.3.14), in order, with the
 * offsets their widths give.
 */
final class TableColumns implements ColumnCollection, Iterable<TableColumn> {
    private final Table2 grid;
    private final ResizableList<TableColumn> items = new ResizableList<TableColumn>();
    private boolean offsetsValid;

    TableColumns(Table2 grid) {
        this.grid = grid;
    }

    Table2 getGrid() {
        return grid;
    }

    @Override
    public int size() {
        return items.size();
    }

    TableColumn getColumn(int index) {
        return items.get_Item(index);
    }

    /** The column of that index (= {@link #getColumn(int)}). */
    TableColumn getColumnAt(int index) {
        return getColumn(index);
    }

    /** The column of that index (= {@link #getColumn(int)}). */
    TableColumn getColumnInfo(int index) {
        return getColumn(index);
    }

    /** The column of that index (= {@link #getColumn(int)}). */
    TableColumn getItem(int index) {
        return getColumn(index);
    }

    /** The column of that index (= {@link #getColumn(int)}). */
    TableColumn getCell(int index) {
        return getColumn(index);
    }

    /**
     * Appends a column of the width; each row of the grid gets a cell for it.
     */
    TableColumn addColumn(double width) {
        TableColumn column = new TableColumn(this, width);
        items.addItem(column);
        invalidate();
        for (TableRow row : grid) {
            row.insertCells(-1, 1);
        }
        return column;
    }

    void clear() {
        items.clear();
        invalidate();
    }

    /** Marks the cells of the columns from start on (count of them) changed. */
    void refreshRange(int start, int count) {
        for (int i = start; i < start + count && i < size(); i++) {
            for (int row = 0; row < grid.size(); row++) {
                ((TableCell) getColumn(i).getCellBase(row)).markChanged();
            }
        }
    }

    /** The sum of the column widths. */
    double getTotalWidth() {
        double total = 0;
        for (int i = 0; i < size(); i++) {
            total += getColumn(i).getWidth();
        }
        return total;
    }

    /** Gives each column its index and the offset of its left edge (the widths before it). */
    void updateOffsets() {
        if (offsetsValid) {
            return;
        }
        double offset = 0;
        for (int i = 0; i < size(); i++) {
            TableColumn column = getColumn(i);
            column.index = i;
            column.offset = offset;
            offset += column.getWidth();
        }
        offsetsValid = true;
    }

    /** A change of the columns: the offsets and the table's layout are computed again. */
    void invalidate() {
        offsetsValid = false;
        grid.getLayout().invalidate();
    }

    @Override
    public Iterator<TableColumn> iterator() {
        return items.iterator();
    }
}
