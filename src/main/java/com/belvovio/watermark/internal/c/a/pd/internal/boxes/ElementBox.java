package com.belvovio.watermark.internal.c.a.pd.internal.boxes;

/**
 * The principal box an element generates (CSS 2.1 9.2.1). The layout rules test a pending node's
 * box by this type.
 */
public class ElementBox {
}
