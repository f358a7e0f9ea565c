package com.belvovio.watermark.internal.c.a.pd.internal.flow;

import com.belvovio.watermark.internal.c.a.pd.internal.layout.LayoutStrategy;

/**
 * An inline-level element whose content takes part in the inline formatting context (CSS 2.1
 * 9.2.2, display: inline).
 */
public class InlineStrategy implements LayoutStrategy {
}
