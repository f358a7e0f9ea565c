package com.belvovio.watermark.internal.c.a.pd.internal.styles;

/**
 * The style data a document's style service keeps for the document's nodes; the document holds
 * the one its service makes for it.
 */
public class NodeCache {
}
