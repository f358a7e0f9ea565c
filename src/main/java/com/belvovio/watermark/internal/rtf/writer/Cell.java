package com.belvovio.watermark.internal.rtf.writer;

import java.util.ArrayList;

/**
 * A table cell of a page layout: its position and height (thousandths of a point, see
 * LayoutItem), its paddings and vertical offset, the row it belongs to, whether it is the first or
 * last cell of its row, whether it repeats on each page (a heading row) and whether it goes on
 * past the page, and the parts it was split into, in order.
 */
class Cell extends Container {
    private final ArrayList<LayoutElement> parts = new ArrayList<LayoutElement>();
    private LayoutItem row;
    private int topPadding;
    private int bottomPadding;
    private int rightPadding;
    private int offsetY;
    private boolean first;
    private boolean last;
    private boolean repeated;
    private boolean following;

    LayoutItem getRow() {
        return row;
    }

    void setRow(LayoutItem value) {
        row = value;
        setParent(value);
    }

    /**
     * The row that holds the cell.
     */
    LayoutItem getParentNode() {
        return row;
    }

    int getTopPadding() {
        return topPadding;
    }

    void setTopPadding(int value) {
        topPadding = value;
    }

    int getBottomPadding() {
        return bottomPadding;
    }

    void setBottomPadding(int value) {
        bottomPadding = value;
    }

    int getRightPadding() {
        return rightPadding;
    }

    void setRightPadding(int value) {
        rightPadding = value;
    }

    int getOffsetY() {
        return offsetY;
    }

    void setOffsetY(int value) {
        offsetY = value;
    }

    boolean isFirst() {
        return first;
    }

    void setFirst(boolean value) {
        first = value;
    }

    boolean isLast() {
        return last;
    }

    void setLast(boolean value) {
        last = value;
    }

    boolean isRepeated() {
        return repeated;
    }

    void setRepeated(boolean value) {
        repeated = value;
    }

    /**
     * Whether the cell goes on in a part on a following page.
     */
    boolean hasFollowing() {
        return following;
    }

    void setFollowing(boolean value) {
        following = value;
    }

    void addPart(LayoutElement part) {
        parts.add(part);
    }

    /**
     * The cell's first part as laid out (on the page it starts on).
     */
    LayoutElement getTableCell() {
        return getFirstPart();
    }

    LayoutElement getFirstPart() {
        return parts.isEmpty() ? null : parts.get(0);
    }

    LayoutElement getLastPart() {
        return parts.isEmpty() ? null : parts.get(parts.size() - 1);
    }

    /**
     * The parts from one to another, both included; from the first or to the last part where one
     * is null.
     */
    LayoutElement[] collectParts(LayoutElement from, LayoutElement to) {
        int start = from == null ? 0 : parts.indexOf(from);
        int end = to == null ? parts.size() - 1 : parts.indexOf(to);
        if (start < 0 || end < start) {
            return new LayoutElement[0];
        }
        return parts.subList(start, end + 1).toArray(new LayoutElement[end - start + 1]);
    }

    @Override
    public void removeElement(LayoutElement part, boolean detach) {
        parts.remove(part);
    }

    /**
     * The box the row part is laid out in (a text column of a page, or the part of a cell that
     * holds a nested table).
     */
    Container getContainerBox() {
        return getContainer();
    }

    /**
     * The element the row part's drawing is placed from: the box it is laid out in.
     */
    Container getOriginElement() {
        return getContainer();
    }

    private boolean tentative;
    private LayoutItem frame;

    /**
     * The table the cell's row belongs to; null outside one.
     */
    private ColumnWidthNode getTable() {
        LayoutNode2 row = getParent();
        LayoutNode2 table = row instanceof ListLevel ? row.getParent() : null;
        return table instanceof ColumnWidthNode ? (ColumnWidthNode) table : null;
    }

    /**
     * Whether the cell's table floats at a place of its own (ECMA-376 17.4.58 tblpPr) rather than
     * standing in the flow of the text.
     */
    boolean isExplicitlyPositioned() {
        ColumnWidthNode table = getTable();
        return table != null && table.getFormat() instanceof TableProperties && table.getTableProperties().isFloating();
    }

    /**
     * Whether the cell is placed on trial: where it ends up below its container it goes back to
     * where it was.
     */
    boolean isTentative() {
        return tentative;
    }

    void setTentative(boolean value) {
        tentative = value;
    }

    /**
     * The text frame (ECMA-376 17.3.1.11 framePr) the cell's table stands in; null where it stands
     * in the text.
     */
    LayoutItem getFrame() {
        return frame;
    }

    void setFrame(LayoutItem value) {
        frame = value;
    }

    LayoutSettings getSettings() {
        return getLayoutSettings();
    }

    /**
     * Whether the table's top border stands above the cell: a cell of the table's first row where
     * the table has a top border.
     */
    boolean hasTopBorderOffset() {
        ColumnWidthNode table = getTable();
        return table != null && table.getFirstChild() == getParent() && table.getTopBorderWidth() > 0;
    }

    /**
     * Whether the cell's table sets its cells from right to left (ECMA-376 17.4.1 bidiVisual).
     */
    boolean isRightToLeft() {
        ColumnWidthNode table = getTable();
        return table != null && table.isRightToLeft();
    }
}
