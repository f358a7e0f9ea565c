package com.belvovio.watermark.internal.c.a.pd.internal.basic;

import com.belvovio.watermark.internal.c.a.pd.internal.layout.LayoutStrategy;

/**
 * An element that generates no box of its own: its children are laid out as if they stood in its
 * parent (CSS Display 3, display: contents).
 */
public class TransparentStrategy implements LayoutStrategy {
}
