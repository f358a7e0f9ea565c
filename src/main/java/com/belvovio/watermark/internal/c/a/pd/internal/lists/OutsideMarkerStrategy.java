package com.belvovio.watermark.internal.c.a.pd.internal.lists;

import com.belvovio.watermark.internal.c.a.pd.internal.layout.LayoutStrategy;

/**
 * A list item marker placed outside the principal block box (CSS 2.1 12.5.1, list-style-position:
 * outside).
 */
public class OutsideMarkerStrategy implements LayoutStrategy {
}
