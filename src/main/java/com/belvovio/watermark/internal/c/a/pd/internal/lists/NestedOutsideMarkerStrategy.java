package com.belvovio.watermark.internal.c.a.pd.internal.lists;

import com.belvovio.watermark.internal.c.a.pd.internal.layout.LayoutStrategy;

/**
 * An outside marker of a list item in a nested list.
 */
public class NestedOutsideMarkerStrategy implements LayoutStrategy {
}
