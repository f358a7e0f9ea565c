package com.belvovio.watermark.internal.c.a.pd.internal.prepend;

import com.belvovio.watermark.internal.c.a.pd.internal.layout.LayoutStrategy;

/**
 * Content put into the box the node stands in.
 */
public class InsertStrategy implements LayoutStrategy {
}
