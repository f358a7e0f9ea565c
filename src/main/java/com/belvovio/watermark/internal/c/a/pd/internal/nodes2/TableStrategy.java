package com.belvovio.watermark.internal.c.a.pd.internal.nodes2;

import com.belvovio.watermark.internal.c.a.pd.internal.layout.LayoutStrategy;

/**
 * A table box (CSS 2.1 17.2, display: table and inline-table).
 */
public class TableStrategy implements LayoutStrategy {
}
