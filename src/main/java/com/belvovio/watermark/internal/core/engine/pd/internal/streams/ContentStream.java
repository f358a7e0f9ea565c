/*
 * Keeps a count of positions and its own copy of which are marked, so later changes to the
 * caller's BitSet do not reach it.
 */
package com.belvovio.watermark.internal.core.engine.pd.internal.streams;

import java.util.BitSet;

/**
 * A sequence of content positions, some of them marked.
 */
public class ContentStream {
    private final int size;
    private final BitSet marked;

    public ContentStream(int size, BitSet marked) {
        this.size = size;
        this.marked = (BitSet) marked.clone();
    }

    public int getSize() {
        return size;
    }

    public boolean isMarked(int index) {
        // An index outside 0 to size - 1 answers false rather than throwing.
        return index >= 0 && index < size && marked.get(index);
    }
}
