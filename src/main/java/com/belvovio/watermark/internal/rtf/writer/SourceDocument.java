/*
 * Contract that lets a DocumentVisitor process a source document.
 */
package com.belvovio.watermark.internal.rtf.writer;

public interface SourceDocument {
    void process(final DocumentVisitor visitor) throws Exception;
}
