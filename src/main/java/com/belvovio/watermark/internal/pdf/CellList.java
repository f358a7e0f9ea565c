/*
 * Keeps a table row's cells in order in a GenericList and passes adding, inserting, range removal,
 * counting and indexed access straight to it. Both iterator and getEnumerator return the list's
 * own enumerator.
 */
package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.pdf.internal.runtime.TypeCasts;

import java.util.Iterator;

public final class CellList implements Iterable {
    public void add(TableCell cell) {
        cells.addItem(cell);
    }

    public void removeRange(int index, int count) {
        cells.removeRange(index, count);
    }

    public void insert(int index, TableCell cell) {
        cells.insertItem(index, cell);
    }

    /** The cells in order. */
    public Iterator getEnumerator() {
        return cells.getEnumerator();
    }

    public int getCount() {
        return cells.size();
    }

    /**
     * Indexes from 0, the same positions add and insert use, and casts the stored item to
     * TableCell.
     */
    public TableCell getCell(int index) {
        return TypeCasts.castAs(cells.get_Item(index), TableCell.class);
    }

    /** The same as getCell: the cell at index, counted from 0. */
    public TableCell get_Item(int index) {
        return getCell(index);
    }

    @Override
    public Iterator iterator() {
        return getEnumerator();
    }

    private GenericList<TableCell> cells = new GenericList<TableCell>();

}
