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

    /**
     * The table's alignment between the margins, as its first row gives it (0 left, 1 centre, 2
     * right; TableFormat.getAlignment); left for a table without rows.
     */
    public int getAlignment() {
        Row first = getFirstRow();
        return first != null ? first.getRowFormat().getAlignment() : 0;
    }

    private boolean bidi;
    private TableWidth preferredWidth = TableWidth.DEFAULT;

    /** Sets the conditional formats of the table's style that apply on each row (TableFormat.setStyleOptions). */
    void setStyleOptions(int value) {
        for (RtfNode node = getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Row) {
                ((Row) node).getRowFormat().setStyleOptions(value);
            }
        }
    }

    /** Whether the table's columns run right to left (ECMA-376 17.4.1 bidiVisual). */
    boolean getBidi() {
        return bidi;
    }

    void setBidi(boolean value) {
        bidi = value;
    }

    /** Sets the alignment of each row (0 left, 1 centre, 2 right; TableFormat.setAlignment). */
    void setAlignment(int value) {
        for (RtfNode node = getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Row) {
                ((Row) node).getRowFormat().setAlignment(value);
            }
        }
    }

    /** Sets the room between the cells of each row, in points (key 4290, twips). */
    void setCellSpacing(double points) {
        for (RtfNode node = getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Row) {
                ((Row) node).getRowFormat().set(4290, (int) Math.round(points * 20.0));
            }
        }
    }

    /** The table's preferred width (ECMA-376 17.4.63 tblW). */
    TableWidth getPreferredWidth() {
        return preferredWidth;
    }

    void setPreferredWidth(TableWidth value) {
        preferredWidth = value == null ? TableWidth.DEFAULT : value;
    }

    /** Sets whether the table fits its columns to their contents, on each row (TableFormat.setAllowAutoFit). */
    void setAllowAutoFit(boolean value) {
        for (RtfNode node = getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Row) {
                ((Row) node).getRowFormat().setAllowAutoFit(value);
            }
        }
    }

    /**
     * Whether the table floats (ECMA-376 17.4.58 tblpPr): its first row gives it a position from
     * the text around it (keys 4210, 4220, 4270, 4280: the distances from the text).
     */
    boolean isFloating() {
        Row first = getFirstRow();
        return first != null && (first.getRowFormat().contains(4210) || first.getRowFormat().contains(4220)
                || first.getRowFormat().contains(4270) || first.getRowFormat().contains(4280));
    }

    /** Ends building the table: a cell that holds no block gets an empty paragraph (a cell ends with one, 17.4.66). */
    void finishTable() {
        for (RtfNode node = getFirstChild(); node != null; node = node.getNextSibling()) {
            if (!(node instanceof Row)) {
                continue;
            }
            for (RtfNode cell = ((Row) node).getFirstChild(); cell != null; cell = cell.getNextSibling()) {
                if (cell instanceof CellContent && ((CellContent) cell).getFirstChild() == null) {
                    ((CellContent) cell).appendChild(new ParaHost(getDocument()));
                }
            }
        }
    }
}
