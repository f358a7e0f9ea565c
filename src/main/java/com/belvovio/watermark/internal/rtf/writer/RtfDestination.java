package com.belvovio.watermark.internal.rtf.writer;

/**
 * A group being read, by the kind of its destination.
 */
final class RtfDestination {
    private final RangeNodeType nodeType;

    RtfDestination(RangeNodeType nodeType) {
        this.nodeType = nodeType;
    }

    RangeNodeType getNodeType() {
        return nodeType;
    }

    /**
     * The kind of the destination, under the name the structure handlers use.
     */
    RangeNodeType getRangeNodeType() {
        return nodeType;
    }
}
