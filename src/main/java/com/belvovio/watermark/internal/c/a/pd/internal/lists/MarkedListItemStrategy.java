package com.belvovio.watermark.internal.c.a.pd.internal.lists;

import com.belvovio.watermark.internal.c.a.pd.internal.layout.LayoutStrategy;

/**
 * A list item that has a marker, around the strategy that places the marker.
 */
public class MarkedListItemStrategy implements LayoutStrategy {
    private final LayoutStrategy inner;

    public MarkedListItemStrategy(LayoutStrategy inner) {
        this.inner = inner;
    }

    /** The strategy this one wraps; null where it wraps none. */
    public LayoutStrategy getInner() {
        return inner;
    }
}
