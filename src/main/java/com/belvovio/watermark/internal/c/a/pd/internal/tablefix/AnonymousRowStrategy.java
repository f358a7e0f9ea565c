package com.belvovio.watermark.internal.c.a.pd.internal.tablefix;

import com.belvovio.watermark.internal.c.a.pd.internal.layout.LayoutStrategy;

/**
 * An anonymous table row made around a cell whose parent is no row (CSS 2.1 17.2.1, step 3.1),
 * around the strategy of the cell.
 */
public class AnonymousRowStrategy implements LayoutStrategy {
    private final LayoutStrategy inner;

    public AnonymousRowStrategy() {
        this(null);
    }

    public AnonymousRowStrategy(LayoutStrategy inner) {
        this.inner = inner;
    }

    /** The strategy this one wraps; null where it wraps none. */
    public LayoutStrategy getInner() {
        return inner;
    }
}
