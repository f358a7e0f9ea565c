package com.belvovio.watermark.internal.rtf.writer;

/**
 * The end of a bookmark (ECMA-376 Part 1, 17.13.6.1 w:bookmarkEnd), by the name of its start.
 */
public class BookmarkEnd extends RtfNode {
    private String name;

    public BookmarkEnd(DocumentContext document, String name) {
        super(document);
        this.name = name;
    }

    /** The node type of a bookmark end: the next free one. */
    @Override
    public int getNodeType() {
        return 41;
    }

    @Override
    public boolean accept(DocumentVisitor visitor) throws Exception {
        return visitorActionToBool(visitor.visitBookmarkEnd(this));
    }

    public String getName() {
        return name;
    }
}
