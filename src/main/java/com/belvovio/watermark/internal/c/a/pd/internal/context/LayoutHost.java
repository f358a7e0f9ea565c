package com.belvovio.watermark.internal.c.a.pd.internal.context;

/**
 * A formatting object that hosts a block box within other content (an inline-level container of
 * blocks).
 */
public class LayoutHost extends BlockLayoutContext {
}
