package com.belvovio.watermark.internal.c.a.pd.internal.wrappers;

import com.belvovio.watermark.internal.c.a.pd.internal.layout.LayoutStrategy;

/**
 * An inline box nested in another inline box, around the strategy of the box.
 */
public class NestedInlineStrategy implements LayoutStrategy {
    private final LayoutStrategy inner;

    public NestedInlineStrategy(LayoutStrategy inner) {
        this.inner = inner;
    }

    /** The strategy this one wraps; null where it wraps none. */
    public LayoutStrategy getInner() {
        return inner;
    }
}
