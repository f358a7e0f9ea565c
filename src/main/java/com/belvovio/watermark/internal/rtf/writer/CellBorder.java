package com.belvovio.watermark.internal.rtf.writer;

public class CellBorder extends com.belvovio.watermark.internal.rtf.writer.CellPart {
    public Object next;
    private int lineNumber;
    private int state;

    public void setLineNumber(int value) {
        this.lineNumber = value;
    }

    public void setState(int value) {
        this.state = value;
    }

    private boolean lineStart;
    private boolean numbered;
    private boolean shadingDisabled;
    private LayoutItem run;

    /**
     * Whether the line is the first of its paragraph.
     */
    boolean isLineStart() {
        return lineStart;
    }

    void setLineStart(boolean value) {
        lineStart = value;
    }

    /**
     * Whether the line starts with the number or bullet of a list item.
     */
    boolean isNumbered() {
        return numbered;
    }

    void setNumbered(boolean value) {
        numbered = value;
    }

    /**
     * Whether the paragraph's shading is left off the line (a line of a paragraph mark alone in a
     * shaded table cell).
     */
    boolean isShadingDisabled() {
        return shadingDisabled;
    }

    void setShadingDisabled(boolean value) {
        shadingDisabled = value;
    }

    /**
     * The first run of the line.
     */
    LayoutItem getRun() {
        return run;
    }

    void setRun(LayoutItem value) {
        run = value;
    }

    /**
     * The right edge of the line, in thousandths of a point.
     */
    int getRight() throws Exception {
        return getX() + getWidth();
    }

    /**
     * The line before this one in its paragraph.
     */
    LayoutItem previous;
    private LayoutItem firstSpan;
    private LayoutItem lastSpan;
    private int layoutMode;
    private int status;
    private boolean suspended;
    private boolean reversed;
    private boolean finished;
    private boolean markerPending;
    private boolean markerLocked;
    private boolean tabStart;
    private LayoutItem firstRun;
    private LayoutItem lastRun;

    /**
     * The first span on the line.
     */
    LayoutItem getFirstSpan() {
        return firstSpan;
    }

    void setFirstSpan(LayoutItem value) {
        firstSpan = value;
    }

    private HyphenationOptions options;

    /**
     * How the line is hyphenated.
     */
    HyphenationOptions getOptions() {
        return options != null ? options : HyphenationOptions.getDefault();
    }

    void setOptions(HyphenationOptions value) {
        options = value;
    }

    /**
     * The frame the line is laid out in (a text column, a part of a table cell): its paragraph's
     * parent.
     */
    LayoutItem getCellBorder() {
        LayoutItem paragraph = getParent();
        return paragraph != null ? paragraph.getParent() : null;
    }

    /**
     * A line holds spans: it is no leaf of the layout tree.
     */
    boolean isLeaf() {
        return false;
    }

    /**
     * The first span the line holds.
     */
    LayoutItem getFirstChild() {
        return getFirstSpan();
    }

    /**
     * The last span the line holds.
     */
    LayoutItem getLastChild() {
        return getLastSpan();
    }

    /**
     * The span that leads the line: its first.
     */
    LayoutItem getLeadingSpan() {
        return getFirstSpan();
    }

    /**
     * Takes the line out of the chain of its paragraph's lines.
     */
    void remove() {
        if (previous instanceof CellBorder) {
            ((CellBorder) previous).next = next;
        }
        if (next instanceof CellBorder) {
            ((CellBorder) next).previous = previous;
        }
        previous = null;
        next = null;
        setParent(null);
    }

    /**
     * Puts a span at the end of the line.
     */
    void addSpan(LayoutItem span) {
        if (getFirstSpan() == null) {
            setFirstSpan(span);
        }
        setLastSpan(span);
    }

    /**
     * The first span on the line (as the tree builder names it).
     */
    LayoutItem getFirst() {
        return getFirstSpan();
    }

    /**
     * The last span on the line.
     */
    LayoutItem getLastSpan() {
        return lastSpan;
    }

    void setLastSpan(LayoutItem value) {
        lastSpan = value;
    }

    /**
     * The way the line breaker laid the line out (the mode the widths of its spans are measured
     * in).
     */
    int getLayoutMode() {
        return layoutMode;
    }

    void setLayoutMode(int value) {
        layoutMode = value;
    }

    /**
     * The state the line breaker left the line in.
     */
    int getStatus() {
        return status;
    }

    void setStatus(int value) {
        status = value;
    }

    /**
     * Whether the line's layout waits for a later pass.
     */
    boolean isSuspended() {
        return suspended;
    }

    void setSuspended(boolean value) {
        suspended = value;
    }

    /**
     * Whether the line is laid out in a paragraph: it has one.
     */
    boolean isActive() {
        return getParent() != null;
    }

    /**
     * Whether the line runs right to left.
     */
    boolean isReversed() {
        return reversed;
    }

    void setReversed(boolean value) {
        reversed = value;
    }

    /**
     * Whether the line runs right to left (its paragraph is bidirectional, w:bidi).
     */
    boolean isRtl() {
        return reversed;
    }

    /**
     * Whether the line breaker is done with the line.
     */
    boolean isFinished() {
        return finished;
    }

    void setFinished(boolean value) {
        finished = value;
    }

    /**
     * Whether an end marker (a paragraph mark, a cell end) is still to be put at the line's end.
     */
    boolean isMarkerPending() {
        return markerPending;
    }

    void setMarkerPending(boolean value) {
        markerPending = value;
    }

    /**
     * Whether the line's end marker stays where it is.
     */
    boolean isMarkerOpen() {
        return !markerLocked;
    }

    void setMarkerLocked(boolean value) {
        markerLocked = value;
    }

    void setX(int value) {
        placeX(value);
    }

    /**
     * The first span of the line (as the tree builder names it).
     */
    void setHead(LayoutItem value) {
        setFirstSpan(value);
    }

    /**
     * The last span of the line.
     */
    void setTail(LayoutItem value) {
        setLastSpan(value);
    }

    /**
     * Whether the line starts at a tab (its text is aligned at the paragraph's tab stop).
     */
    boolean isTabStart() {
        return tabStart;
    }

    void setTabStart(boolean value) {
        tabStart = value;
    }

    /**
     * The first run of the line in visual order (UAX #9 reordering); null before the line is
     * reordered.
     */
    LayoutItem getFirstRun() {
        return firstRun;
    }

    void setFirstRun(LayoutItem value) {
        firstRun = value;
    }

    /**
     * The last run of the line in visual order.
     */
    LayoutItem getLastRun() {
        return lastRun;
    }

    void setLastRun(LayoutItem value) {
        lastRun = value;
    }

    /**
     * Whether the line's spans are linked in visual order.
     */
    boolean hasLinkedSpans() {
        return firstRun != null;
    }

    /**
     * Whether the frame the line is laid out in is a cell part merged vertically.
     */
    @Override
    boolean hasVerticalMerge() {
        LayoutItem frame = getCellBorder();
        return frame != null && frame.hasVerticalMerge();
    }

    /**
     * The locale the line's words are hyphenated in where they carry no language of their own:
     * the one the library runs in.
     */
    java.util.Locale getLocale() {
        return java.util.Locale.getDefault();
    }
}
