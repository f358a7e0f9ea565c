package com.belvovio.watermark.internal.c.a.pd.internal.boxes;

/**
 * An anonymous box (CSS 2.1 9.2.1.1, 9.2.2.1, 17.2.1): a box that no element generates. The layout
 * rules test a pending node's box by this type.
 */
public class AnonymousBox {
}
