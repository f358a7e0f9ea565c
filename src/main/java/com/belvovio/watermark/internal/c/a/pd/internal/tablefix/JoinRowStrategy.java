package com.belvovio.watermark.internal.c.a.pd.internal.tablefix;

import com.belvovio.watermark.internal.c.a.pd.internal.layout.LayoutStrategy;

/**
 * Joins the row a previous sibling opened, around the strategy of the node.
 */
public class JoinRowStrategy implements LayoutStrategy {
    private final LayoutStrategy inner;

    public JoinRowStrategy() {
        this(null);
    }

    public JoinRowStrategy(LayoutStrategy inner) {
        this.inner = inner;
    }

    /** The strategy this one wraps; null where it wraps none. */
    public LayoutStrategy getInner() {
        return inner;
    }
}
