package com.belvovio.watermark.internal.c.a.pd.internal.boxes;

/**
 * An inline box that holds inline-level content (CSS 2.1 9.2.2). The layout rules test a pending
 * node's box by this type.
 */
public class InlineContainerBox {
}
