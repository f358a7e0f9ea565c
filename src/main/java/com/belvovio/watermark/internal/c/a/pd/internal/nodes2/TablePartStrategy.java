package com.belvovio.watermark.internal.c.a.pd.internal.nodes2;

import com.belvovio.watermark.internal.c.a.pd.internal.layout.LayoutStrategy;

/**
 * A table-internal box met outside a table: the part an anonymous table is made around (CSS 2.1
 * 17.2.1).
 */
public class TablePartStrategy implements LayoutStrategy {
}
