/*
 * Collects a row's CellContent children once, at construction, in sibling order; the count,
 * indexed access and iteration all read that fixed list, so later changes to the row are not seen.
 */
package com.belvovio.watermark.internal.rtf.writer;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The cells of a table row, in their order.
 */
final class SpanList implements Iterable<CellContent> {
    private final ArrayList<CellContent> cells = new ArrayList<CellContent>();

    SpanList(BlockElement<?> row) {
        // Children that are not CellContent are skipped, so indexes count cells only.
        for (RtfNode node = row.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof CellContent) {
                cells.add((CellContent) node);
            }
        }
    }

    int getCount() {
        return cells.size();
    }

    CellContent get(int index) {
        return cells.get(index);
    }

    @Override
    public Iterator<CellContent> iterator() {
        return cells.iterator();
    }
}
