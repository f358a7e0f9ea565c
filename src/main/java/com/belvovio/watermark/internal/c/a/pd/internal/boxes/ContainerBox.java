package com.belvovio.watermark.internal.c.a.pd.internal.boxes;

/**
 * A box that holds the boxes of its children. The layout rules test a pending node's box by this
 * type.
 */
public class ContainerBox {
}
