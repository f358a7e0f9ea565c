package com.belvovio.watermark.internal.c.a.pd.internal.wrappers;

import com.belvovio.watermark.internal.c.a.pd.internal.layout.LayoutStrategy;

/**
 * An inline-level table (CSS 2.1 17.4, display: inline-table), around the strategy of its table
 * wrapper.
 */
public class InlineTableStrategy implements LayoutStrategy {
    private final LayoutStrategy inner;

    public InlineTableStrategy(LayoutStrategy inner) {
        this.inner = inner;
    }

    /** The strategy this one wraps; null where it wraps none. */
    public LayoutStrategy getInner() {
        return inner;
    }
}
