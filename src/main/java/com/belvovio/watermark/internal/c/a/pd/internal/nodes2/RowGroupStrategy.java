package com.belvovio.watermark.internal.c.a.pd.internal.nodes2;

import com.belvovio.watermark.internal.c.a.pd.internal.layout.LayoutStrategy;

/**
 * A table row group (CSS 2.1 17.2, display: table-row-group).
 */
public class RowGroupStrategy implements LayoutStrategy {
}
