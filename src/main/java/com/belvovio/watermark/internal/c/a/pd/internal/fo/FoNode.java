package com.belvovio.watermark.internal.c.a.pd.internal.fo;

/**
 * A formatting object (XSL-FO 1.1 6) as the layout reports on it.
 */
public interface FoNode {
}
