package com.belvovio.watermark.internal.c.a.pd.internal.tablefix;

import com.belvovio.watermark.internal.c.a.pd.internal.layout.LayoutStrategy;

/**
 * An anonymous table cell made around a child that is no cell (CSS 2.1 17.2.1, step 2.3), around
 * the strategy of the content.
 */
public class AnonymousCellStrategy implements LayoutStrategy {
    private final LayoutStrategy inner;

    public AnonymousCellStrategy() {
        this(null);
    }

    public AnonymousCellStrategy(LayoutStrategy inner) {
        this.inner = inner;
    }

    /** The strategy this one wraps; null where it wraps none. */
    public LayoutStrategy getInner() {
        return inner;
    }
}
