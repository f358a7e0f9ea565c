package com.belvovio.watermark.internal.rtf.writer;

import java.util.ArrayList;

/**
 * A laid-out line (or a row of a table, or a group of rows): its areas before, in and after its
 * content, its lines, its index among the lines of the element it belongs to (outer), and whether
 * it only marks a place or runs right to left.
 */
class LineElement extends LayoutItem {
    private ContentArea firstChild;
    private ContentArea mainArea;
    private ContentArea trailingArea;
    private final ArrayList<LineElement> lines = new ArrayList<LineElement>();
    private boolean marker;
    private boolean reversed;
    LayoutItem outer;
    private CellPart cellPart;

    /**
     * The part of the page (a text column) the line is laid out on.
     */
    CellPart getCellPart() {
        return cellPart;
    }

    void setCellPart(CellPart value) {
        cellPart = value;
    }

    ContentArea getFirstChild() {
        return firstChild;
    }

    void setFirstChild(ContentArea value) {
        firstChild = value;
    }

    ContentArea getMainArea() {
        return mainArea;
    }

    void setMainArea(ContentArea value) {
        mainArea = value;
    }

    ContentArea getTrailingArea() {
        return trailingArea;
    }

    void setTrailingArea(ContentArea value) {
        trailingArea = value;
    }

    ArrayList<LineElement> getLines() {
        return lines;
    }

    boolean isMarker() {
        return marker;
    }

    void setMarker(boolean value) {
        marker = value;
    }

    boolean isReversed() {
        return reversed;
    }

    void setReversed(boolean value) {
        reversed = value;
    }

    /**
     * Whether the line holds no content area.
     */
    boolean isEmpty() throws Exception {
        return (firstChild == null || firstChild.isEmpty()) && (mainArea == null || mainArea.isEmpty())
                && (trailingArea == null || trailingArea.isEmpty());
    }

    /**
     * The line's position among the lines of the element it belongs to; 0 where it belongs to
     * none.
     */
    int getIndex() {
        if (outer instanceof LineElement) {
            int index = ((LineElement) outer).lines.indexOf(this);
            return Math.max(index, 0);
        }
        return 0;
    }

    /**
     * The column a group of rows starts at: the index of its first line among the lines of the
     * element it belongs to.
     */
    static int computeColumnIndex(LineElement group) {
        return group.lines.isEmpty() ? group.getIndex() : group.lines.get(0).getIndex();
    }

    /**
     * The top of the line.
     */
    int getTop() throws Exception {
        return getY();
    }

    /**
     * Whether the line is the last of the element it belongs to.
     */
    boolean isLastLine() {
        if (outer instanceof LineElement) {
            ArrayList<LineElement> siblings = ((LineElement) outer).lines;
            return siblings.isEmpty() || siblings.get(siblings.size() - 1) == this;
        }
        return next == null;
    }

    /**
     * What the line holds: its main area; null where it has none.
     */
    ContentArea getContent() {
        return mainArea;
    }

    /**
     * The line after this one in the order of the page: the next of its element, else the first
     * line of the element after the nearest one that holds it and has a next.
     */
    LayoutItem getNextNode() {
        if (next != null) {
            return next;
        }
        for (LayoutItem holder = outer != null ? outer : getParent(); holder != null; holder = holder.getParent()) {
            if (holder.next != null) {
                LayoutItem following = holder.next;
                if (following instanceof LineElement && !((LineElement) following).lines.isEmpty()) {
                    return ((LineElement) following).lines.get(0);
                }
                return following;
            }
        }
        return null;
    }

    private int layoutType;

    /** The kind of element the line is (see LayoutItem.getLayoutType); 0 for a plain line. */
    @Override
    int getLayoutType() {
        return layoutType;
    }

    void setLayoutType(int value) {
        layoutType = value;
    }

    /**
     * Brings the links of the element's lines up to date: each is held by the element and
     * followed by the line after it.
     */
    void update() {
        for (int i = 0; i < lines.size(); i++) {
            LineElement line = lines.get(i);
            line.outer = this;
            line.next = i + 1 < lines.size() ? lines.get(i + 1) : null;
        }
    }

    /** The node of the layout model the line stands for: the one set, else the line itself. */
    @Override
    LayoutItem getModelNode() {
        LayoutItem node = super.getModelNode();
        return node != null ? node : this;
    }

    /** Whether the node of the match is placed: its locator has a target. */
    static boolean isPlaced(NodeMatch match) {
        return match != null && match.getLocator() != null && match.getLocator().getTarget() != null;
    }
}
