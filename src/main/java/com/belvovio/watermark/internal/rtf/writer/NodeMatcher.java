package com.belvovio.watermark.internal.rtf.writer;

/**
 * Tells which nodes a node collection holds.
 */
public abstract class NodeMatcher {
    abstract boolean isMatch(RtfNode node);

    /**
     * Whether the collection walks the content of its container as seen through markup nodes
     * (content controls and custom markup), rather than its children.
     */
    boolean isContentMatcher() {
        return false;
    }
}
