package com.belvovio.watermark.internal.c.a.pd.internal.context;

/**
 * A block-level formatting object that holds blocks and is laid out as one block box.
 */
public class LayoutOwner extends BlockLayoutContext {
}
