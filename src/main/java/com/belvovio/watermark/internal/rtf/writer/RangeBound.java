package com.belvovio.watermark.internal.rtf.writer;

/**
 * One end of a range of nodes: the node it is at.
 */
final class RangeBound {
    private final RtfNode node;

    RangeBound(RtfNode node) {
        this.node = node;
    }

    RtfNode getNode() {
        return node;
    }
}
