package com.belvovio.watermark.internal.c.a.pd.internal.wrappers;

import com.belvovio.watermark.internal.c.a.pd.internal.layout.LayoutStrategy;

/**
 * A floated box (CSS 2.1 9.5.1, float: left or right), around the strategy of the box.
 */
public class FloatStrategy implements LayoutStrategy {
    private final LayoutStrategy inner;

    public FloatStrategy(LayoutStrategy inner) {
        this.inner = inner;
    }

    /** The strategy this one wraps; null where it wraps none. */
    public LayoutStrategy getInner() {
        return inner;
    }
}
