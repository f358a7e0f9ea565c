package com.belvovio.watermark.internal.c.a.pd.internal.lists;

import com.belvovio.watermark.internal.c.a.pd.internal.layout.LayoutStrategy;

/**
 * A list item without a marker, around the strategy of its (absent) marker.
 */
public class UnmarkedListItemStrategy implements LayoutStrategy {
    private final LayoutStrategy inner;

    public UnmarkedListItemStrategy(LayoutStrategy inner) {
        this.inner = inner;
    }

    /** The strategy this one wraps; null where it wraps none. */
    public LayoutStrategy getInner() {
        return inner;
    }
}
