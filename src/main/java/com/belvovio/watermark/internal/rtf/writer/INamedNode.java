package com.belvovio.watermark.internal.rtf.writer;

/**
 * A node that has a name.
 */
public interface INamedNode {
    String getName();
}
