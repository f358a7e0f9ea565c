package com.belvovio.watermark.internal.rtf.writer;

/**
 * A bookmark of a document: its start and end nodes, the nodes between them its content.
 */
final class Bookmark {
    private final FieldBeginNode start;
    private final NamedNode end;

    Bookmark(FieldBeginNode start, NamedNode end) {
        this.start = start;
        this.end = end;
    }

    String getName() {
        return start.getName();
    }

    /** The nodes from the bookmark's start to its end, both in it. */
    RtfNodeVisitor getNodeRange() {
        return new RtfNodeVisitor(start, end);
    }

    FieldBeginNode getBookmarkStart() {
        return start;
    }

    NamedNode getBookmarkEnd() {
        return end;
    }
}
