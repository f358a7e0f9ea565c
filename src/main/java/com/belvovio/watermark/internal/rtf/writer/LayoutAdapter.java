package com.belvovio.watermark.internal.rtf.writer;

/**
 * What a Measurer measures.
 */
public interface LayoutAdapter {
}
