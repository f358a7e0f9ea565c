package com.belvovio.watermark.internal.c.a.pd.internal.flow;

import com.belvovio.watermark.internal.c.a.pd.internal.layout.LayoutStrategy;

/**
 * A block-level element that establishes a block box (CSS 2.1 9.2.1, display: block).
 */
public class BlockStrategy implements LayoutStrategy {
}
