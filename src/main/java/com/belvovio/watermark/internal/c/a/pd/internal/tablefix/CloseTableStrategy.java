package com.belvovio.watermark.internal.c.a.pd.internal.tablefix;

import com.belvovio.watermark.internal.c.a.pd.internal.layout.LayoutStrategy;

/**
 * Closes the anonymous table, row group, row or cell a previous sibling opened, before a node that
 * belongs to none of them.
 */
public class CloseTableStrategy implements LayoutStrategy {
}
