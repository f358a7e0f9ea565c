package com.belvovio.watermark.internal.c.a.pd.internal.pseudo;

import com.belvovio.watermark.internal.c.a.pd.internal.layout.LayoutStrategy;

/**
 * An element with its ::before and ::after pseudo-elements (CSS 2.1 12.1), around the strategy of
 * the generated content.
 */
public class PseudoElementStrategy implements LayoutStrategy {
    private final LayoutStrategy inner;

    public PseudoElementStrategy() {
        this(null);
    }

    public PseudoElementStrategy(LayoutStrategy inner) {
        this.inner = inner;
    }

    /** The strategy this one wraps; null where it wraps none. */
    public LayoutStrategy getInner() {
        return inner;
    }
}
