package com.belvovio.watermark.internal.c.a.pd.internal.flow;

import com.belvovio.watermark.internal.c.a.pd.internal.layout.LayoutStrategy;

/**
 * An inline-level block container (CSS 2.1 9.2.4, display: inline-block).
 */
public class InlineBlockStrategy implements LayoutStrategy {
}
