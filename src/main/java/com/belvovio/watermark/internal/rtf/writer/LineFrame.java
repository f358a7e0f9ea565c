package com.belvovio.watermark.internal.rtf.writer;

/**
 * A line of a laid-out paragraph: the spans on it from the first to the last, its top and the
 * box its spans are aligned in (the line's height less the spacing before and after it), whether
 * its spans are stretched to its width (justified) and whether it is locked against a new layout
 * pass (a line kept as laid out).
 */
final class LineFrame extends CellBorder {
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

    /**
     * The element after the line in its paragraph.
     */
    LayoutElement nextElement;
    private int top;
    private int spaceBefore;
    private int spaceAfter;
    private boolean justified;
    private boolean locked;

    @Override
    Span getFirstSpan() {
        return (Span) super.getFirstSpan();
    }

    @Override
    void setFirstSpan(LayoutItem value) {
        super.setFirstSpan(value);
        if (value instanceof LayoutElement) {
            ((LayoutElement) value).setLine(this);
        }
    }

    @Override
    Span getLastSpan() {
        return (Span) super.getLastSpan();
    }

    @Override
    void setLastSpan(LayoutItem value) {
        super.setLastSpan(value);
        if (value instanceof LayoutElement) {
            ((LayoutElement) value).setLine(this);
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
    Bounds getBounds() throws Exception {
        int y = getY() + spaceBefore;
        return new Bounds(getX(), y, getX() + getWidth(), Math.max(y, getY() + getHeight() - spaceAfter));
    }

    /**
     * The height of the line with its spacing before and after.
     */
    int getLineHeight() throws Exception {
        return getHeight();
    }

    /**
     * The height of the line's box: the line without its spacing before and after.
     */
    int getBoxHeight() throws Exception {
        return Math.max(0, getHeight() - spaceBefore - spaceAfter);
    }

    /**
     * The room the line gives its spans, from its left edge, where a span's x is measured from, to
     * its right edge: a span reaching past it does not fit on the line.
     */
    int getAvailableWidth() throws Exception {
        return getWidth();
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


    private boolean dirty;

    /**
     * Marks the line for a new layout pass.
     */
    void markDirty() {
        dirty = true;
    }

    boolean isDirty() {
        return dirty;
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
        if (getLastSpan() != null && span.prevElement == getLastSpan()) {
            setLastSpan(span);
        }
        invalidate(2);
    }

    /**
     * Takes the line out of its paragraph: the paragraph's first and last lines move past it.
     */
    @Override
    void remove() {
        LayoutItem paragraph = getParent();
        Object after = next;
        LayoutItem before = previous;
        super.remove();
        if (paragraph instanceof BlockNode) {
            BlockNode block = (BlockNode) paragraph;
            if (block.getCells() == this) {
                block.setFirstLine(after instanceof CellBorder ? (CellBorder) after : null);
            }
            if (block.getLastLine() == this) {
                block.setLastLine(before instanceof CellBorder ? (CellBorder) before : null);
            }
        }
    }

    /**
     * Marks the line for a new layout pass unless it is locked.
     */
    @Override
    void invalidate() {
        if (!locked) {
            markDirty();
        }
    }

    /**
     * Marks the line for a new layout pass unless it is locked; the bits tell what changed.
     *
     * @return whether the change reaches past the line: never.
     */
    boolean invalidate(int bits) throws Exception {
        if (!locked) {
            markDirty();
        }
        return false;
    }

    /**
     * The render options of the layout the line's story is laid out for; null for a line that no
     * laid-out story holds yet.
     */
    RenderOptions getRenderOptions() {
        DocumentLayout2 layout = getDocumentModel();
        return layout == null || layout.getOptions() == null ? null : layout.getOptions().getRenderOptions();
    }

    /**
     * The document layout the line's story belongs to; null where there is none yet.
     */
    DocumentLayout2 getDocumentModel() {
        LayoutItem paragraph = getParent();
        Story story = paragraph instanceof LayoutElement ? ((LayoutElement) paragraph).getStory() : null;
        DocumentLayout documentLayout = story == null ? null : story.getDocumentLayout();
        return documentLayout == null ? null : documentLayout.getModel();
    }
}
