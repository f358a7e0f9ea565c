package com.belvovio.watermark.internal.c.a.pd.internal.nodes2;

import com.belvovio.watermark.internal.c.a.pd.internal.layout.LayoutStrategy;

/**
 * A table cell (CSS 2.1 17.2, display: table-cell).
 */
public class CellStrategy implements LayoutStrategy {
}
