package com.belvovio.watermark.internal.c.a.pd.internal.nodes2;

import com.belvovio.watermark.internal.c.a.pd.internal.layout.LayoutStrategy;

/**
 * A table caption inside its table wrapper box (CSS 2.1 17.4, display: table-caption).
 */
public class CaptionStrategy implements LayoutStrategy {
}
