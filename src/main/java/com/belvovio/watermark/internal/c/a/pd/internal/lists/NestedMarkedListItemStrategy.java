package com.belvovio.watermark.internal.c.a.pd.internal.lists;

import com.belvovio.watermark.internal.c.a.pd.internal.layout.LayoutStrategy;

/**
 * A list item with a marker in a nested list, around the strategy that places the marker.
 */
public class NestedMarkedListItemStrategy implements LayoutStrategy {
    private final LayoutStrategy inner;

    public NestedMarkedListItemStrategy(LayoutStrategy inner) {
        this.inner = inner;
    }

    /** The strategy this one wraps; null where it wraps none. */
    public LayoutStrategy getInner() {
        return inner;
    }
}
