package com.belvovio.watermark.internal.c.a.pd.internal.wrappers;

import com.belvovio.watermark.internal.c.a.pd.internal.layout.LayoutStrategy;

/**
 * A box whose content is clipped to its padding box (CSS 2.1 11.1.1, overflow other than visible),
 * around the strategy of the content.
 */
public class AlternateStrategy implements LayoutStrategy {
    private final LayoutStrategy inner;

    public AlternateStrategy(LayoutStrategy inner) {
        this.inner = inner;
    }

    /** The strategy this one wraps; null where it wraps none. */
    public LayoutStrategy getInner() {
        return inner;
    }
}
