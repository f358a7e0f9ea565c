package com.belvovio.watermark.internal.rtf.writer;

/**
 * A row of a table (node type 6): its cells and its formatting.
 */
public class Row extends BlockElement<RtfNode> {
    private TableFormat rowProperties = new TableFormat();

    public Row(DocumentContext document) {
        super(document);
    }

    @Override
    public int getNodeType() {
        return 6;
    }

    @Override
    public boolean accept(DocumentVisitor visitor) throws Exception {
        return acceptWithChildren(visitor);
    }

    @Override
    final int acceptStart(DocumentVisitor visitor) throws Exception {
        return visitor.visitRowStart(this);
    }

    @Override
    final int acceptEnd(DocumentVisitor visitor) throws Exception {
        return visitor.visitRowEnd(this);
    }

    /**
     * The row's cells as they stand now.
     */
    SpanList getCells() {
        return new SpanList(this);
    }

    public TableFormat getRowProperties() {
        return rowProperties;
    }

    /**
     * The row's formatting, as getRowProperties gives it.
     */
    public TableFormat getFormat() {
        return rowProperties;
    }
}
