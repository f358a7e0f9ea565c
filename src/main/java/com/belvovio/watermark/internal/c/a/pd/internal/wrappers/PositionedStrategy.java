package com.belvovio.watermark.internal.c.a.pd.internal.wrappers;

import com.belvovio.watermark.internal.c.a.pd.internal.layout.LayoutStrategy;

/**
 * An absolutely positioned or fixed box (CSS 2.1 9.6), or a relatively positioned float, around
 * the strategy of the box.
 */
public class PositionedStrategy implements LayoutStrategy {
    private final LayoutStrategy inner;

    public PositionedStrategy(LayoutStrategy inner) {
        this.inner = inner;
    }

    /** The strategy this one wraps; null where it wraps none. */
    public LayoutStrategy getInner() {
        return inner;
    }
}
