package com.belvovio.watermark.internal.rtf.writer;

/**
 * The part of a paragraph a table of contents entry takes, and its level: from the start node to
 * the end node, each the paragraph's first or last content where none is given.
 */
final class EntrySpan {
    private final int level;
    private final RtfNode startNode;
    private final RtfNode endNode;

    EntrySpan(int level) {
        this(level, null, null);
    }

    EntrySpan(int level, RtfNode startNode, RtfNode endNode) {
        this.level = level;
        this.startNode = startNode;
        this.endNode = endNode;
    }

    int getLevel() {
        return level;
    }

    RtfNode getStartNode() {
        return startNode;
    }

    RtfNode getEndNode() {
        return endNode;
    }
}
