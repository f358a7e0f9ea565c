package com.belvovio.watermark.internal.c.a.pd.internal.pagination;

import java.util.Iterator;

/**
 * A cursor (see Cursor) read one position at a time: moveNext steps to the next position of the
 * current box, getCurrent gives it, and nextBox the box whose positions come next.
 */
public class LayoutCursor<T> extends Cursor<T> {
    private LayoutItem current;

    public LayoutCursor(Iterator<? extends T> source) {
        super(source);
    }

    public LayoutCursor(Iterable<? extends T> source) {
        super(source.iterator());
    }

    /** The cursor as a layout cursor (one over its positions where it is not one). */
    @SuppressWarnings("unchecked")
    public static <T> LayoutCursor<T> of(Cursor<T> cursor) {
        if (cursor instanceof LayoutCursor) {
            return (LayoutCursor<T>) cursor;
        }
        return (LayoutCursor<T>) new LayoutCursor<Item>(cursor);
    }

    /** Steps to the next position of the current box; false where there is none. */
    public boolean moveNext() {
        if (hasNext()) {
            current = (LayoutItem) next();
            return true;
        }
        current = null;
        return false;
    }

    /** The position stepped to (none for an element that has no position). */
    public LayoutItem getCurrent() {
        return current;
    }

    /** The box whose positions come next, or null at the end. */
    public LayoutBox nextBox() {
        return (LayoutBox) nextBlock();
    }
}
