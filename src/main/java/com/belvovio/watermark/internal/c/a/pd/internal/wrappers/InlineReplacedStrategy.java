package com.belvovio.watermark.internal.c.a.pd.internal.wrappers;

import com.belvovio.watermark.internal.c.a.pd.internal.layout.LayoutStrategy;

/**
 * An inline replaced element (CSS 2.1 10.3.2), around the strategy of the element.
 */
public class InlineReplacedStrategy implements LayoutStrategy {
    private final LayoutStrategy inner;

    public InlineReplacedStrategy(LayoutStrategy inner) {
        this.inner = inner;
    }

    /** The strategy this one wraps; null where it wraps none. */
    public LayoutStrategy getInner() {
        return inner;
    }
}
