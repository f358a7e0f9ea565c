package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import java.util.Iterator;

/**
 * The grid of a table (a:tbl, ECMA-376 Part 1, 21.1.3.13): its rows (a:tr) in order, the columns
 * of its a:tblGrid ({@link #columns}), and the total height the table's layout gives the rows.
 */
final class Table2 implements RowCollection, Iterable<TableRow> {
    private final Table table;
    private final ResizableList<TableRow> items = new ResizableList<TableRow>();
    private boolean indicesValid;

    /** The columns of the grid. */
    final TableColumns columns;

    /** False after a row's height changes, until the rows are laid out again. */
    boolean layoutValid;

    /** The height of all rows, as the table's layout last computed it. */
    double totalHeight;

    /** Whether {@link #totalHeight} is the one of the current layout. */
    boolean totalHeightValid;

    Table2(Table table) {
        this.table = table;
        this.columns = new TableColumns(this);
    }

    /** The table the grid belongs to, which lays it out. */
    Table getLayout() {
        return table;
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public TableRow get(int index) {
        return getRow(index);
    }

    TableRow getRow(int index) {
        return items.get_Item(index);
    }

    /** The row of that index, as its cells are looked up by column (= {@link #getRow(int)}). */
    TableRow getRowBase(int index) {
        return getRow(index);
    }

    /** Appends a row of that minimal height, with a cell a column. */
    TableRow addRow(double minimalHeight) {
        TableRow row = new TableRow(this, minimalHeight);
        items.addItem(row);
        row.ensureCells(columns.size());
        rowsChanged();
        return row;
    }

    void clear() {
        items.clear();
        rowsChanged();
    }

    /** Marks the rows from start on (count of them) changed, their cells with them. */
    void refreshRange(int start, int count) {
        for (int i = start; i < start + count && i < size(); i++) {
            getRow(i).breakCells();
        }
    }

    /** Gives each row its index, after rows were added or removed. */
    void ensureLayout() {
        if (indicesValid) {
            return;
        }
        for (int i = 0; i < size(); i++) {
            getRow(i).cellIndex = i;
        }
        indicesValid = true;
    }

    /** Lays the rows out where a row's height changed, so that their positions are current. */
    void ensureWidths() {
        if (!layoutValid) {
            table.invalidate();
        }
        table.updateLayout();
        layoutValid = true;
    }

    /** The height of all rows, laying the table out where it is not current. */
    double getTotalHeight() {
        if (!totalHeightValid) {
            table.updateLayout();
        }
        return totalHeight;
    }

    private void rowsChanged() {
        indicesValid = false;
        totalHeightValid = false;
        table.invalidate();
    }

    @Override
    public Iterator<TableRow> iterator() {
        return items.iterator();
    }
}
