package com.belvovio.watermark.internal.c.a.pd.internal.css;

/**
 * What a document's styles are taken from: its style service, or the builder the document keeps
 * for it.
 */
public interface StyleSource {
}
