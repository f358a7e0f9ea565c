package com.belvovio.watermark.internal.rtf.writer;

/**
 * The start of a bookmark (ECMA-376 Part 1, 17.13.6.2 w:bookmarkStart): its name, and for a
 * bookmark over table columns its first and last column (-1 where not given).
 */
public class BookmarkStart extends RtfNode {
    private String name;
    private int firstColumn = -1;
    private int lastColumn = -1;

    public BookmarkStart(DocumentContext document, String name) {
        super(document);
        this.name = name;
    }

    /** The node type of a bookmark start: the next free one. */
    @Override
    public int getNodeType() {
        return 40;
    }

    @Override
    public boolean accept(DocumentVisitor visitor) throws Exception {
        return visitorActionToBool(visitor.visitBookmarkStart(this));
    }

    public String getName() {
        return name;
    }

    void setName(String value) {
        name = value;
    }

    int getFirstColumn() {
        return firstColumn;
    }

    void setFirstColumn(int value) {
        firstColumn = value;
    }

    int getLastColumn() {
        return lastColumn;
    }

    void setLastColumn(int value) {
        lastColumn = value;
    }
}
