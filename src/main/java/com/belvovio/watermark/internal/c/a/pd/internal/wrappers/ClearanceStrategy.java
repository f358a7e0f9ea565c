package com.belvovio.watermark.internal.c.a.pd.internal.wrappers;

import com.belvovio.watermark.internal.c.a.pd.internal.layout.LayoutStrategy;

/**
 * Clearance above a box past the floats before it (CSS 2.1 9.5.2, clear).
 */
public class ClearanceStrategy implements LayoutStrategy {
}
