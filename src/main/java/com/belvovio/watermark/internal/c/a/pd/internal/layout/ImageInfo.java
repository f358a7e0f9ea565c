package com.belvovio.watermark.internal.c.a.pd.internal.layout;

/**
 * An image of a page's content as its elements are read.
 */
public interface ImageInfo {
}
