package com.belvovio.watermark.internal.c.a.pd.internal.lists;

import com.belvovio.watermark.internal.c.a.pd.internal.layout.LayoutStrategy;

/**
 * A list item: a principal block box with a marker box (CSS 2.1 12.1, display: list-item), around
 * the strategy of its marker.
 */
public class ListItemStrategy implements LayoutStrategy {
    private final LayoutStrategy inner;

    public ListItemStrategy(LayoutStrategy inner) {
        this.inner = inner;
    }

    /** The strategy this one wraps; null where it wraps none. */
    public LayoutStrategy getInner() {
        return inner;
    }
}
