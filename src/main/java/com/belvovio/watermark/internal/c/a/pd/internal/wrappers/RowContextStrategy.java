package com.belvovio.watermark.internal.c.a.pd.internal.wrappers;

import com.belvovio.watermark.internal.c.a.pd.internal.layout.LayoutStrategy;

/**
 * An anonymous row box in a table that holds its cells, around the strategy of the cell content.
 */
public class RowContextStrategy implements LayoutStrategy {
    private final LayoutStrategy inner;

    public RowContextStrategy(LayoutStrategy inner) {
        this.inner = inner;
    }

    /** The strategy this one wraps; null where it wraps none. */
    public LayoutStrategy getInner() {
        return inner;
    }
}
