package com.belvovio.watermark.internal.c.a.pd.internal.boxes;

/**
 * A block container box (CSS 2.1 9.2.1): a box that holds block-level boxes or an inline
 * formatting context. The layout rules test a pending node's box by this type.
 */
public class BlockContainerBox {
}
