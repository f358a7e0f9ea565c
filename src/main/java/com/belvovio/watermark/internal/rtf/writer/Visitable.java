package com.belvovio.watermark.internal.rtf.writer;

/**
 * A node that a document visitor can walk.
 */
interface Visitable {
    boolean accept(DocumentVisitor visitor) throws Exception;
}
