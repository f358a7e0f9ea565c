package com.belvovio.watermark.internal.c.a.pd.internal.layout;

/**
 * A path of a page's content as its elements are read.
 */
public interface AttributeIndex {
}
