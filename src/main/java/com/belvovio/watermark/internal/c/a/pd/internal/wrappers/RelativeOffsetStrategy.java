package com.belvovio.watermark.internal.c.a.pd.internal.wrappers;

import com.belvovio.watermark.internal.c.a.pd.internal.layout.LayoutStrategy;

/**
 * A relatively positioned box, offset from its place in the flow (CSS 2.1 9.4.3), around the
 * strategy of the box.
 */
public class RelativeOffsetStrategy implements LayoutStrategy {
    private final LayoutStrategy inner;

    public RelativeOffsetStrategy(LayoutStrategy inner) {
        this.inner = inner;
    }

    /** The strategy this one wraps; null where it wraps none. */
    public LayoutStrategy getInner() {
        return inner;
    }
}
