package com.belvovio.watermark.internal.c.a.pd.internal.wrappers;

import com.belvovio.watermark.internal.c.a.pd.internal.layout.LayoutStrategy;

/**
 * A block-level replaced element (CSS 2.1 10.3.4), around the strategy of the element.
 */
public class BlockReplacedStrategy implements LayoutStrategy {
    private final LayoutStrategy inner;

    public BlockReplacedStrategy(LayoutStrategy inner) {
        this.inner = inner;
    }

    /** The strategy this one wraps; null where it wraps none. */
    public LayoutStrategy getInner() {
        return inner;
    }
}
