/*
 * Visitor contract called with one RtfNode at a time.
 */
package com.belvovio.watermark.internal.rtf.writer;

public interface NodeVisitor {
    void visit(final RtfNode rtfNode) throws Exception;
}
