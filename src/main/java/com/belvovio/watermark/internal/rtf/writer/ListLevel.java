package com.belvovio.watermark.internal.rtf.writer;

/**
 * A table row of the layout tree: its cells (the table columns' nodes) in order, laid out by its
 * row format, with the parts it is split into over pages.
 */
class ListLevel extends LayoutNode {
    private static final RowFormat DEFAULT_FORMAT = new RowFormat(null);

    @Override
    RowFormat getFormat() {
        FormatBase format = super.getFormat();
        return format instanceof RowFormat ? (RowFormat) format : DEFAULT_FORMAT;
    }

    RowFormat getRowFormat() {
        return getFormat();
    }

    LayoutSettings getSettings() {
        return getLayoutSettings();
    }

    /**
     * The row's cell at a position among its cells; null past the last.
     */
    TableColumn getColumnAt(int index) {
        LayoutElement child = getFirstChild();
        for (int i = 0; child != null && i < index; i++) {
            child = child.nextElement;
        }
        return child instanceof TableColumn ? (TableColumn) child : null;
    }

    /**
     * The width the row asks for: the widest content of each of its cells, side by side.
     */
    int getPreferredWidth() throws Exception {
        int width = 0;
        for (LayoutElement child = getFirstChild(); child != null; child = child.nextElement) {
            if (child instanceof TableColumn) {
                width += ((TableColumn) child).getMaxWidth();
            }
        }
        return width;
    }

    /**
     * The first part of the row as laid out.
     */
    LayoutElement getLayoutElement() {
        return getFirstPart();
    }

    /**
     * The table cell that the row's first cell part belongs to.
     */
    Cell getFirstCell() {
        LayoutElement first = getFirstChild();
        LayoutElement part = first instanceof LayoutNode2 ? ((LayoutNode2) first).getFirstPart() : null;
        return part != null && part.getContainer() instanceof Cell ? (Cell) part.getContainer() : null;
    }

    /**
     * The table the row belongs to.
     */
    LayoutNode2 getParentGroup() {
        return getParent();
    }

    /**
     * The row's properties: its row format.
     */
    RowFormat getProperties() {
        return getFormat();
    }

    /**
     * The row's first cell as laid out.
     */
    LayoutElement getFirstChildElement() {
        return getFirstCell();
    }

    /**
     * The row's first cell.
     */
    TableColumn getFirstColumn() {
        LayoutElement first = getFirstChild();
        return first instanceof TableColumn ? (TableColumn) first : null;
    }

    /**
     * The format of the table the row is in.
     */
    TableProperties getTableFormat() {
        return ((ColumnWidthNode) getParent()).getTableProperties();
    }
}
