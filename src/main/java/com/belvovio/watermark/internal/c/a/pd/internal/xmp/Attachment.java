package com.belvovio.watermark.internal.c.a.pd.internal.xmp;

/**
 * A simple XMP property.
 */
public interface Attachment {
}
