package com.belvovio.watermark.internal.c.a.pd.internal.tablefix;

import com.belvovio.watermark.internal.c.a.pd.internal.layout.LayoutStrategy;

/**
 * Joins the anonymous table a previous sibling opened.
 */
public class JoinTableStrategy implements LayoutStrategy {
}
