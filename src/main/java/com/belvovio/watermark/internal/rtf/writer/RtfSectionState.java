package com.belvovio.watermark.internal.rtf.writer;

/**
 * What the reader keeps of the section it stands in for the table rows defined in it (RTF 1.9.1,
 * "Table definitions"): the row being defined, the right edge of the cell defined last (each
 * \cellx gives an edge from the section's column edge, so a cell is as wide as the distance from
 * the edge before it), and the section's number of text columns.
 */
final class RtfSectionState {
    private final RangeContext context;
    private final TableFormat rowFormat = new TableFormat();
    private int offset;

    RtfSectionState(RangeContext context) {
        this.context = context;
    }

    /**
     * The formatting of the row being defined.
     */
    TableFormat getRowFormat() {
        return rowFormat;
    }

    /**
     * The right edge of the cell defined last (twips from the column's edge); the row's start
     * before its first cell.
     */
    int getCurrentOffset() {
        return offset;
    }

    void setOffset(int value) {
        offset = value;
    }

    /**
     * The number of text columns of the section (\cols, key 2350; 1 where it sets none).
     */
    int getColumnCount() {
        Object value = context.getStack().getState().getTextProps().fetchAttr(2350);
        return value instanceof Number ? ((Number) value).intValue() : 1;
    }

    /**
     * Starts the definition of a new row (RTF 1.9.1 \trowd: the row's properties and cell
     * definitions back to their defaults): no cells, no properties, the cells measured from the
     * column's edge.
     */
    void resetRow() {
        rowFormat.clear();
        offset = 0;
    }

    /**
     * The row's left edge (\trleftN, twips from the column's left edge): the edge its first cell
     * is measured from.
     */
    void setRowLeft(int value) {
        offset = value;
    }
}
