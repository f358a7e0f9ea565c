package com.belvovio.watermark.internal.c.a.pd.internal.basic;

import com.belvovio.watermark.internal.c.a.pd.internal.layout.LayoutStrategy;

/**
 * A text node: its characters go into the inline content of the box it stands in (CSS 2.1 9.2.2).
 */
public class TextStrategy implements LayoutStrategy {
}
