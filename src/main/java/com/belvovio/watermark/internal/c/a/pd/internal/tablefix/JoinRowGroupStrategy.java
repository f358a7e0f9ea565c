package com.belvovio.watermark.internal.c.a.pd.internal.tablefix;

import com.belvovio.watermark.internal.c.a.pd.internal.layout.LayoutStrategy;

/**
 * Joins the row group a previous sibling opened, around the strategy of the node.
 */
public class JoinRowGroupStrategy implements LayoutStrategy {
    private final LayoutStrategy inner;

    public JoinRowGroupStrategy() {
        this(null);
    }

    public JoinRowGroupStrategy(LayoutStrategy inner) {
        this.inner = inner;
    }

    /** The strategy this one wraps; null where it wraps none. */
    public LayoutStrategy getInner() {
        return inner;
    }
}
