package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;

/**
 * The format of a table row's cells in a page layout (see FormatBase): the background colour, the
 * text direction (see CellFormat 3050), how many grid columns the cells span and how many of them
 * are fixed, the preferred width and the left and right paddings (in fiftieths of a point).
 */
final class CellFormat3 extends FormatBase {
    private Color2 background = Color2.EMPTY;
    private int orientation;
    private int columnsCount;
    private int fixedColumnCount;
    private TableWidth widthType = TableWidth.fromType(1);
    private int leftPadding;
    private int rightPadding;

    CellFormat3(ElementContext owner) {
        super(owner);
    }

    /**
     * A format with the same values that may be changed.
     */
    static CellFormat3 copyOf(CellFormat3 format) {
        CellFormat3 copy = new CellFormat3(format.owner);
        copy.background = format.background;
        copy.orientation = format.orientation;
        copy.columnsCount = format.columnsCount;
        copy.fixedColumnCount = format.fixedColumnCount;
        copy.widthType = format.widthType;
        copy.leftPadding = format.leftPadding;
        copy.rightPadding = format.rightPadding;
        return copy;
    }

    @Override
    protected void writeState() {
        addObjectState(background);
        addIntState(orientation);
        addIntState(columnsCount);
        addIntState(fixedColumnCount);
        addObjectState(widthType);
        addIntState(leftPadding);
        addIntState(rightPadding);
    }

    @Override
    public boolean equals(Object value) {
        if (value == this) {
            return true;
        }
        if (!isSameType(value)) {
            return false;
        }
        CellFormat3 other = (CellFormat3) value;
        return background.equals(other.background) && orientation == other.orientation
                && columnsCount == other.columnsCount && fixedColumnCount == other.fixedColumnCount
                && widthType.equals(other.widthType) && leftPadding == other.leftPadding
                && rightPadding == other.rightPadding;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    Color2 getBackground() {
        return background;
    }

    void setBackground(Color2 value) {
        beforeChange();
        background = value;
    }

    int getOrientation() {
        return orientation;
    }

    void setOrientation(int value) {
        beforeChange();
        orientation = value;
    }

    int getColumnsCount() {
        return columnsCount;
    }

    void setColumnsCount(int value) {
        beforeChange();
        columnsCount = value;
    }

    int getFixedColumnCount() {
        return fixedColumnCount;
    }

    void setFixedColumnCount(int value) {
        beforeChange();
        fixedColumnCount = value;
    }

    TableWidth getWidthType() {
        return widthType;
    }

    void setWidthType(TableWidth value) {
        beforeChange();
        widthType = value;
    }

    int getLeftPadding() {
        return leftPadding;
    }

    void setLeftPadding(int value) {
        beforeChange();
        leftPadding = value;
    }

    int getRightPadding() {
        return rightPadding;
    }

    void setRightPadding(int value) {
        beforeChange();
        rightPadding = value;
    }

    /**
     * The cell's shading (ECMA-376 17.4.33 shd): its background as the fill, no pattern.
     */
    FillFormat getFill() {
        return new FillFormat(Color2.EMPTY, background, 0);
    }

    /**
     * The cell's borders (ECMA-376 17.4.66 tcBorders): sides 0 top, 1 left, 2 right, 3 bottom;
     * a side the cell does not set is inherited from its table.
     */
    CellStyle2 getBorders() {
        if (borders == null) {
            borders = new CellStyle2(owner, true);
        }
        return borders;
    }

    /**
     * The borders as their sizes are read (see getBorders).
     */
    CellStyle2 getBorderSet() {
        return getBorders();
    }

    private CellStyle2 borders;

    /**
     * Whether the cell's width is fixed: grid columns of it are fixed.
     */
    boolean isFixedLayout() {
        return fixedColumnCount > 0;
    }

    private int startPosition;
    private int endPosition;

    /**
     * The cell's left and right edges from the start of its row (RTF \cellx gives the right
     * one, the left one being the right one of the cell before).
     */
    int getStartPosition() {
        return startPosition;
    }

    void setStartPosition(int value) {
        beforeChange();
        startPosition = value;
    }

    int getEndPosition() {
        return endPosition;
    }

    void setEndPosition(int value) {
        beforeChange();
        endPosition = value;
    }
}
