package com.belvovio.watermark.internal.c.a.pd.internal.lists;

import com.belvovio.watermark.internal.c.a.pd.internal.layout.LayoutStrategy;

/**
 * A list item without a marker in a nested list.
 */
public class NestedUnmarkedListItemStrategy implements LayoutStrategy {
    private final LayoutStrategy inner;

    public NestedUnmarkedListItemStrategy(LayoutStrategy inner) {
        this.inner = inner;
    }

    /** The strategy this one wraps; null where it wraps none. */
    public LayoutStrategy getInner() {
        return inner;
    }
}
