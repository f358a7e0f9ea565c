package com.belvovio.watermark.internal.c.a.pd.internal.lists;

import com.belvovio.watermark.internal.c.a.pd.internal.layout.LayoutStrategy;

/**
 * A list item without a marker (CSS 2.1 12.5.1, list-style-type: none).
 */
public class NoMarkerStrategy implements LayoutStrategy {
}
