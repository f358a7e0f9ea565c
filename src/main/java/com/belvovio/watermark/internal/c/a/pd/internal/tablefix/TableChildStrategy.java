package com.belvovio.watermark.internal.c.a.pd.internal.tablefix;

import com.belvovio.watermark.internal.c.a.pd.internal.layout.LayoutStrategy;

/**
 * A box that stands in a table wrapper box (CSS 2.1 17.4), around the strategy of the table or
 * table part.
 */
public class TableChildStrategy implements LayoutStrategy {
    private final LayoutStrategy inner;

    public TableChildStrategy(LayoutStrategy inner) {
        this.inner = inner;
    }

    /** The strategy this one wraps; null where it wraps none. */
    public LayoutStrategy getInner() {
        return inner;
    }
}
