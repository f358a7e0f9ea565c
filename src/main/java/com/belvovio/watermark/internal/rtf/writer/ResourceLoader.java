package com.belvovio.watermark.internal.rtf.writer;

/**
 * What a caller gives to provide the resources (fonts, images) that rendering a document needs.
 */
public interface ResourceLoader {
}
