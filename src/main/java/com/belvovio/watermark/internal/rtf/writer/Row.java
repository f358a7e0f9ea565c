package com.belvovio.watermark.internal.rtf.writer;

/**
 * A row of a table (node type 6): its cells and its formatting.
 */
public class Row extends BlockElement<RtfNode> {
    private TableFormat rowProperties = new TableFormat();

    public Row(DocumentContext document) {
        super(document);
    }

    /**
     * A row with the formatting given (kept, not copied).
     */
    public Row(DocumentContext document, TableFormat rowProperties) {
        super(document);
        this.rowProperties = rowProperties;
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
     * The type of the story that holds the row (1 the main text, 5 a text box, 6 to 11 the
     * headers and footers...), 0 outside a story.
     */
    int getStoryType() {
        for (BlockElement node = getParentNode(); node != null; node = node.getParentNode()) {
            if (node instanceof StoryNode) {
                return ((StoryNode) node).getStoryType();
            }
        }
        return 0;
    }

    void setRowProperties(TableFormat value) {
        rowProperties = value;
    }

    /**
     * The row's formatting, as getRowProperties gives it.
     */
    public TableFormat getFormat() {
        return rowProperties;
    }

    /**
     * The table (node type 5) that holds the row, or null.
     */
    public RowCollection3 getParentTable() {
        return (RowCollection3) getAncestor(5);
    }

    /**
     * The row's first cell; null for a row without cells.
     */
    public CellContent getFirstCell() {
        for (RtfNode node = getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof CellContent) {
                return (CellContent) node;
            }
        }
        return null;
    }

    /**
     * The row's last cell; null for a row without cells.
     */
    public CellContent getLastCell() {
        for (RtfNode node = getLastChild(); node != null; node = node.getPreviousSibling()) {
            if (node instanceof CellContent) {
                return (CellContent) node;
            }
        }
        return null;
    }

    /**
     * The row before this one in its table, or null for the first row.
     */
    public Row getPreviousRow() {
        RtfNode node = getPreviousSibling();
        while (node != null && !(node instanceof Row)) {
            node = node.getPreviousSibling();
        }
        return (Row) node;
    }

    /**
     * The row after this one in its table, or null for the last row.
     */
    public Row getNextRow() {
        RtfNode node = getNextSibling();
        while (node != null && !(node instanceof Row)) {
            node = node.getNextSibling();
        }
        return (Row) node;
    }

    public boolean isFirstRow() {
        return getPreviousRow() == null;
    }

    public boolean isLastRow() {
        return getNextRow() == null;
    }

    /**
     * The position of the row in its table, from 0.
     */
    public int getRowIndex() {
        int index = 0;
        for (Row row = getPreviousRow(); row != null; row = row.getPreviousRow()) {
            index++;
        }
        return index;
    }

    /**
     * The row's formatting, as getRowProperties gives it.
     */
    public TableFormat getRowFormat() {
        return rowProperties;
    }

    /**
     * The formatting of the table the row belongs to, as the row carries it (see
     * getRowProperties).
     */
    public TableFormat getTableFormat() {
        return getRowProperties();
    }
}
