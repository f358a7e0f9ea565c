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
}
