package com.belvovio.watermark.internal.c.a.pd.internal.lists;

import com.belvovio.watermark.internal.c.a.pd.internal.layout.LayoutStrategy;

/**
 * A list item marker placed as the first inline box of the item (CSS 2.1 12.5.1, list-style-
 * position: inside).
 */
public class InsideMarkerStrategy implements LayoutStrategy {
}
