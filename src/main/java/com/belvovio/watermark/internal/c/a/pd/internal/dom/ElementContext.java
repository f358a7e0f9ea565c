package com.belvovio.watermark.internal.c.a.pd.internal.dom;

/**
 * The context that a document's script bindings are made in: what holds the document's
 * services (the document context implements it).
 */
public interface ElementContext
{
}
