package com.belvovio.watermark.internal.c.a.pd.internal.layout;

/**
 * A part of an image of a page's content.
 */
public interface Attachment {
}
