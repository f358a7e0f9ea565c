package com.belvovio.watermark.internal.c.a.pd.internal.xmp;

/**
 * An XMP structure: named fields.
 */
public interface EmbeddedList {
}
