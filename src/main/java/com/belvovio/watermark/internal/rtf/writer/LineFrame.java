package com.belvovio.watermark.internal.rtf.writer;

/**
 * A line of a laid-out paragraph: the spans on it from the first to the last, its top and the
 * box its spans are aligned in (the line's height less the spacing before and after it), whether
 * its spans are stretched to its width (justified) and whether it is locked against a new layout
 * pass (a line kept as laid out).
 */
final class LineFrame extends LayoutElement {
    /**
     * The edges of the box the spans of a line are aligned in, in thousandths of a point.
     */
    static final class Bounds {
        final int left;
        final int top;
        final int right;
        final int bottom;

        Bounds(int left, int top, int right, int bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }
    }

    private Span firstSpan;
    private Span lastSpan;
    private int top;
    private int spaceBefore;
    private int spaceAfter;
    private boolean justified;
    private boolean locked;

    Span getFirstSpan() {
        return firstSpan;
    }

    public void setFirstSpan(Span value) {
        this.firstSpan = value;
        if (value != null) {
            value.setLine(this);
        }
    }

    Span getLastSpan() {
        return lastSpan;
    }

    void setLastSpan(Span value) {
        this.lastSpan = value;
        if (value != null) {
            value.setLine(this);
        }
    }

    /**
     * The top of the line's spans: the line's position less the spacing before it.
     */
    int getTop() {
        return top;
    }

    void setTop(int value) {
        top = value;
    }

    void setSpacing(int before, int after) {
        spaceBefore = before;
        spaceAfter = after;
    }

    /**
     * The box the spans are aligned in: the line without its spacing before and after.
     */
    Bounds getBounds() {
        int y = getY() + spaceBefore;
        return new Bounds(getX(), y, getX() + getWidth(), Math.max(y, getY() + getHeight() - spaceAfter));
    }

    @Override
    int getBoxHeight() {
        return Math.max(0, getHeight() - spaceBefore - spaceAfter);
    }

    boolean isJustified() {
        return justified;
    }

    void setJustified(boolean value) {
        justified = value;
    }

    boolean isLocked() {
        return locked;
    }

    void setLocked(boolean value) {
        locked = value;
    }

    @Override
    boolean isLeaf() {
        return false;
    }

    /**
     * The element a number of levels above the line: 1 its paragraph, 2 the frame (text column,
     * cell) the paragraph is in, and so on; null past the top.
     */
    LayoutItem getFrame(int level) {
        LayoutItem item = this;
        for (int i = 0; i < level && item != null; i++) {
            item = item.getParent();
        }
        return item;
    }

    /**
     * Takes a span put after one of the line's spans onto the line: it ends the line where it
     * follows the last span.
     */
    void onSpanInserted(Span span) throws Exception {
        span.setLine(this);
        if (lastSpan != null && span.prevElement == lastSpan) {
            lastSpan = span;
        }
        invalidate(2);
    }

    @Override
    boolean invalidate(int bits) throws Exception {
        if (locked) {
            return false;
        }
        return super.invalidate(bits);
    }
}
