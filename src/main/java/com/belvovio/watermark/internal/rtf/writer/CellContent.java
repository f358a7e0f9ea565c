package com.belvovio.watermark.internal.rtf.writer;

/**
 * A cell of a table row (node type 7): the paragraphs and tables it holds, and its formatting.
 */
public class CellContent extends BlockElement<RtfNode> {
    private CellFormat cellFormat = new CellFormat();

    public CellContent(DocumentContext document) {
        super(document);
    }

    @Override
    public int getNodeType() {
        return 7;
    }

    @Override
    public boolean accept(DocumentVisitor visitor) throws Exception {
        return acceptWithChildren(visitor);
    }

    @Override
    final int acceptStart(DocumentVisitor visitor) throws Exception {
        return visitor.visitCellStart(this);
    }

    @Override
    final int acceptEnd(DocumentVisitor visitor) throws Exception {
        return visitor.visitCellEnd(this);
    }

    public CellFormat getCellFormat() {
        return cellFormat;
    }

    /**
     * The cell's formatting, as getCellFormat gives it.
     */
    public CellFormat getCellProperties() {
        return cellFormat;
    }

    /**
     * The row (node type 6) that holds the cell, or null.
     */
    public Row getParentRow() {
        return (Row) getAncestor(6);
    }

    /**
     * The formatting of the cell's row as the row formatting a document builder edits: the row
     * then holds it, so what is set on it is the row's; null outside a row.
     */
    ContentContext getRowProperties() {
        Row row = getRow();
        if (row == null) {
            return null;
        }
        if (!(row.getRowProperties() instanceof ContentContext)) {
            ContentContext format = new ContentContext();
            format.copyFrom(row.getRowProperties());
            row.setRowProperties(format);
        }
        return (ContentContext) row.getRowProperties();
    }

    /** The cell's formatting as the cell formatting a builder hands out for a cell. */
    Attachment getAttachment() {
        return new Attachment(this);
    }

    public Row getRow() {
        return getParentRow();
    }

    /**
     * The cell before this one in its row, or null for the first cell.
     */
    public CellContent getPreviousCell() {
        RtfNode node = getPreviousSibling();
        while (node != null && !(node instanceof CellContent)) {
            node = node.getPreviousSibling();
        }
        return (CellContent) node;
    }

    /**
     * The cell after this one in its row, or null for the last cell.
     */
    public CellContent getNextCell() {
        RtfNode node = getNextSibling();
        while (node != null && !(node instanceof CellContent)) {
            node = node.getNextSibling();
        }
        return (CellContent) node;
    }

    public boolean isFirstCell() {
        return getPreviousCell() == null;
    }

    public boolean isLastCell() {
        return getNextCell() == null;
    }

    /**
     * The position of the cell in its row, from 0.
     */
    public int getIndex() {
        int index = 0;
        for (CellContent cell = getPreviousCell(); cell != null; cell = cell.getPreviousCell()) {
            index++;
        }
        return index;
    }

    public int getCellIndex() {
        return getIndex();
    }
}
