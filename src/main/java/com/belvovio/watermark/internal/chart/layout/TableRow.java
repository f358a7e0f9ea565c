/*
 * Models one table row as a list of cells, one per column, plus its minimal and laid-out heights.
 * Reads of index, width and height first ask the table or layout to bring itself up to date. Cell
 * inserts, removals, height changes and breakCells mark the layout invalid, so the next read
 * recomputes it. After an insert, the table's column count must match the cell count, as the trace
 * assertion checks.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.binary.FilteredEnumerator;
import com.belvovio.watermark.internal.c.a.s.internal.diagnostics.Trace;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.util.DoubleHelper;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.lookup.Collections.IEnumerable;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

/**
 * Represents table row.
 *
 */
public final class TableRow extends TableItem implements ITableRow {
    Table getLayout() {
        return this.getTable().getLayout();
    }

    int getCellCount() {
        return cells.size();
    }

    /**
     * Starts at -1; getCellIndex runs ensureLayout on the table before reading it.
     */
    int cellIndex = -1;

    /**
     * The row's index in its table, as getCellIndex gives it.
     */
    final int getIndex() {
        return getCellIndex();
    }

    final int getCellIndex() {
        this.getTable().ensureLayout();
        return cellIndex;
    }

    final Table2 getTable() {
        return TypeUtils.<Table2>cast(this.getParent(), Table2.class);
    }

    double cachedWidth = 0;

    final double getCachedWidth() {
        this.getTable().ensureWidths();

        return cachedWidth;
    }

    private double minimalHeight;

    public final double getMinimalHeight() {
        return minimalHeight;
    }

    /**
     * NaN is stored as 0. When the new minimum differs from the current height, each merged block
     * in the row is marked changed.
     */
    public final void setMinimalHeight(double value) {
        if (!DoubleHelper.isNaN(value)) {
            minimalHeight = value;
        } else minimalHeight = 0;

        if (minimalHeight != height) this.breakCells();
    }

    private double height;

    public final double getHeight() {
        this.getLayout().updateLayout();

        return this.height;
    }

    /**
     * Only a real change marks the table layout invalid, so setting the same height again costs
     * nothing.
     */
    final void setHeightInternal(double value) {
        if (this.height != value) getTable().layoutValid = false;

        this.height = value;
    }

    TableRow(Table2 table, double minimalHeight) {
        super(table);

        this.minimalHeight = minimalHeight;
        this.height = this.minimalHeight;
    }

    ResizableList<CellBase> cells = new ResizableList<>();

    /**
     * Appends only the shortfall: with 3 cells, ensureCells(5) adds 2 and ensureCells(2) does
     * nothing.
     */
    final void ensureCells(int nCells) {
        if (this.cells.size() >= nCells) return;
        this.insertCells(-1, nCells - cells.size());
    }

    /**
     * A negative or past-the-end index appends, binding each new cell to the column at the current
     * cell count and giving it empty text. Otherwise cells go in at index, bound to columns index,
     * index+1 and so on. Example: with 3 cells, insertCells(-1, 2) adds cells for columns 3 and 4.
     */
    final void insertCells(int index, int count) {
        if (count < 1) return;

        int nCells = count;

        if (index < 0 || index >= this.size())  //end of the list
        {
            while (nCells > 0) {
                nCells--;
                TableCell z = new TableCell(this, (TableColumn) this.getTable().columns.getItem(this.cells.size()));

                this.cells.addItem(z);

                z.getCellTextFrame().setText("");
            }
        } else {
            int pos = index;

            while (nCells > 0) {
                nCells--;
                TableCell z = new TableCell(this, (TableColumn) this.getTable().columns.getItem(pos));

                this.cells.insertItem(pos++, z);
            }
        }

        Trace.assertTrueWithMessage(this.cells.size() == this.getTable().columns.size(), "Columns count doesn't match to cells count in the row!");

        this.getLayout().invalidate();
    }

    TableCell getCell(int index) {
        if (index < 0 || index >= this.size())
        {
            return null;
        }
        return (TableCell) cells.get_Item(index);
    }

    /** The cell of the column of that index, as the grid looks cells up (= {@link #getCell(int)}). */
    CellBase getCellBase(int index) {
        return getCell(index);
    }

    /**
     * Every index in the range must hold a cell, since getCell returns null past the end; merges
     * are cleared before the range is removed.
     */
    final void removeCells(int index, int count) {
        int pos = index;

        for (int i = 0; i < count; i++) this.getCell(pos++).clearMerge();

        this.cells.removeRange(index, count);

        this.getLayout().invalidate();
    }

    @Override
    IEnumerable<CellBase> getEnumerator() {
        return new FilteredEnumerator<CellBase>(cells.getEnumerator(), cellFilter, null);
    }

    @Override
    void accept(ArrayUtil array, int index) {
        if (this.size() < 1) return;

        cells.copyToArray(array, index);
    }

    boolean updating = false;

    /**
     * Visits each merge root once, stepping by its column span: a root at column 0 spanning 3
     * columns moves the walk to column 3. Returns at once while updating is set.
     */
    final void breakCells() {
        if (updating) return;

        updating = true;

        int nColumn = 0;
        while (nColumn < this.size()) {
            TableCell z = this.getCell(nColumn).getMergeRoot();

            z.markChanged();

            nColumn += z.getColSpan();
        }

        this.getLayout().invalidate();
    }
}
