package com.belvovio.watermark.internal.rtf.writer;

/**
 * An element of a document that an ElementListener is told about.
 */
public interface DocumentElement {
}
