package com.belvovio.watermark.internal.c.a.pd.internal.nodes;

/**
 * The root of a formatting-object document (XSL-FO 1.1, 6.4.2 fo:root), where the layout visitor
 * starts.
 */
public class RootNode {
}
