package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.binary.FilteredEnumerator;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.lookup.Collections.IEnumerable;

/**
 * A row of a table's grid (a:tr, ECMA-376 Part 1, 21.1.3.18) as the grid holds it: the grid it
 * belongs to, and its cells, one a column of the grid, which the row enumerates and copies.
 */
abstract class TableItem {
    /** The items a row enumerates: its cells. */
    static final FilteredEnumerator.Predicate cellFilter = new FilteredEnumerator.Predicate() {
        @Override
        public boolean test(Object item, Object state) {
            return item instanceof CellBase;
        }
    };

    private final Table2 parent;

    TableItem(Table2 parent) {
        this.parent = parent;
    }

    /** The grid (the table's rows) the row belongs to. */
    final Object getParent() {
        return parent;
    }

    /** The number of cells: one a column of the grid. */
    int size() {
        return parent.columns.size();
    }

    abstract IEnumerable<CellBase> getEnumerator();

    /** Copies the cells into the array from the index on. */
    abstract void accept(ArrayUtil array, int index);
}
