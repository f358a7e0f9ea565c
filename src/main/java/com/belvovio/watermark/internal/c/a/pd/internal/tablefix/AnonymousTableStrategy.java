package com.belvovio.watermark.internal.c.a.pd.internal.tablefix;

import com.belvovio.watermark.internal.c.a.pd.internal.layout.LayoutStrategy;

/**
 * An anonymous table made around table parts whose parent is no table (CSS 2.1 17.2.1, step 3.2),
 * around the strategy of the part.
 */
public class AnonymousTableStrategy implements LayoutStrategy {
    private final LayoutStrategy inner;

    public AnonymousTableStrategy() {
        this(null);
    }

    public AnonymousTableStrategy(LayoutStrategy inner) {
        this.inner = inner;
    }

    /** The strategy this one wraps; null where it wraps none. */
    public LayoutStrategy getInner() {
        return inner;
    }
}
