package com.belvovio.watermark.internal.rtf.writer;

/**
 * The start of a bookmark (RTF 1.9.1 \bkmkstart, ECMA-376 bookmarkStart): its name and, for a
 * bookmark over table columns, its first column and the column after its last (\bkmkcolf,
 * \bkmkcoll).
 */
public class FieldBeginNode extends RtfNode implements INamedNode {
    private String name = "";
    private int firstColumn = -1;
    private int lastColumn = -1;

    FieldBeginNode(DocumentContext document) {
        super(document);
    }

    /**
     * A bookmark start of the name, with the first table column it covers (it covers columns
     * only once the column after its last is given too).
     */
    FieldBeginNode(DocumentContext document, String name, int firstColumn) {
        super(document);
        setName(name);
        this.firstColumn = firstColumn;
    }

    @Override
    public int getNodeType() {
        return 9;
    }

    @Override
    public boolean accept(DocumentVisitor visitor) throws Exception {
        return visitorActionToBool(visitor.visitFieldBegin(this));
    }

    public String getName() {
        return name;
    }

    void setName(String value) {
        name = value == null ? "" : value;
    }

    int getFirstColumn() {
        return firstColumn;
    }

    void setFirstIndex(int value) {
        firstColumn = value;
    }

    int getLastColumn() {
        return lastColumn;
    }

    void setLastIndex(int value) {
        lastColumn = value;
    }

    /**
     * Whether the bookmark covers table columns: both columns are given.
     */
    boolean isColumnBookmark() {
        return firstColumn >= 0 && lastColumn >= 0;
    }
}
