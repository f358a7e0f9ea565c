package com.belvovio.watermark.internal.c.a.pd.internal.boxes;

/**
 * The box of a list, whose children are its list items (CSS 2.1 12.5). The layout rules test a
 * pending node's box by this type.
 */
public class ListBox {
}
