package com.belvovio.watermark.internal.rtf.writer;

/**
 * A table (node type 5): its rows, and its indent from the left margin in points.
 */
public class RowCollection3 extends BlockElement<RtfNode> {
    private double leftIndent;

    public RowCollection3(DocumentContext document) {
        super(document);
    }

    @Override
    public int getNodeType() {
        return 5;
    }

    @Override
    public boolean accept(DocumentVisitor visitor) throws Exception {
        return acceptWithChildren(visitor);
    }

    @Override
    final int acceptStart(DocumentVisitor visitor) throws Exception {
        return visitor.visitTableStart(this);
    }

    @Override
    final int acceptEnd(DocumentVisitor visitor) throws Exception {
        return visitor.visitTableEnd(this);
    }

    public double getLeftIndent() {
        return leftIndent;
    }

    public void setLeftIndent(double value) {
        leftIndent = value;
    }

    /**
     * The table's own properties: those its rows start from, as its first row holds them (an
     * empty format for a table without rows).
     */
    TableFormat getTableProperties() {
        Row first = getFirstRow();
        return first != null ? first.getRowProperties() : new TableFormat();
    }

    /**
     * The table's first row; null for a table without rows.
     */
    public Row getFirstRow() {
        for (RtfNode node = getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Row) {
                return (Row) node;
            }
        }
        return null;
    }

    /**
     * The table's rows (node type 6), in order, as a live collection.
     */
    public NodeCollection getRows() {
        return getChildNodes(6, false);
    }

    public NodeCollection getRowList() {
        return getRows();
    }

    /**
     * Whether the table stands in a cell (node type 7) of another table.
     */
    public boolean isNested() {
        return getAncestor(7) != null;
    }
}
