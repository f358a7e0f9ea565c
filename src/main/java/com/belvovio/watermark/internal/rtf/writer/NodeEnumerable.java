package com.belvovio.watermark.internal.rtf.writer;

/**
 * Nodes walked one after another below a container node.
 */
interface NodeEnumerable {
    /**
     * Moves param[0] to the next node of the walk (from the container, the first one), or null
     * past the last; returns the node param[0] held before.
     */
    RtfNode moveNext(RtfNode[] param) throws Exception;

    /**
     * The node whose nodes are walked.
     */
    BlockElement getContainer();
}
