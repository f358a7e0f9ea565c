package com.belvovio.watermark.internal.rtf.writer;

/**
 * The format a table row is laid out by (ECMA-376 17.4.79 trPr): whether it repeats as a heading
 * row on each page (tblHeader), its alignment in the text column (jc: 0 left, 1 centre, 2 right)
 * and the grid column it starts at (gridBefore).
 */
final class RowFormat extends FormatBase {
    private boolean headingRow;
    private int alignment;
    private int startIndex;

    RowFormat(ElementContext owner) {
        super(owner);
    }

    boolean isHeadingRow() {
        return headingRow;
    }

    /**
     * Whether the row repeats at the top of each page (tblHeader), as the row group reads it.
     */
    boolean isHeading() {
        return headingRow;
    }

    void setHeadingRow(boolean value) {
        beforeChange();
        headingRow = value;
    }

    int getAlignment() {
        return alignment;
    }

    void setAlignment(int value) {
        beforeChange();
        alignment = value;
    }

    /**
     * The number of grid columns left empty before the row's first cell.
     */
    int getStartIndex() {
        return startIndex;
    }

    void setStartIndex(int value) {
        beforeChange();
        startIndex = value;
    }

    @Override
    public boolean equals(Object value) {
        if (!isSameType(value)) {
            return false;
        }
        RowFormat other = (RowFormat) value;
        return headingRow == other.headingRow && alignment == other.alignment && startIndex == other.startIndex;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    protected void writeState() {
        addBooleanState(headingRow);
        addIntState(alignment);
        addIntState(startIndex);
    }
}
