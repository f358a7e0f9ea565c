package com.belvovio.watermark.internal.c.a.pd.internal.nodes2;

import com.belvovio.watermark.internal.c.a.pd.internal.layout.LayoutStrategy;

/**
 * A table column (CSS 2.1 17.2, display: table-column): it holds the column properties and no
 * content.
 */
public class ColumnStrategy implements LayoutStrategy {
}
