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

    /**
     * The element the line is laid out in: the container of its paragraph (a text column, a
     * table cell, a text box), or the node that holds the paragraph (its section of the story)
     * where it has no container of its own.
     */
    LayoutElement getOwner() {
        LayoutItem paragraph = getParent();
        if (!(paragraph instanceof LayoutElement)) {
            return null;
        }
        LayoutElement container = ((LayoutElement) paragraph).getContainer();
        return container != null ? container : ((LayoutElement) paragraph).getParent();
    }

    /**
     * The document layout the line's changes are tracked in.
     */
    DocumentLayout2 getLayout() {
        return getDocumentModel();
    }

    /**
     * The story the line is laid out in, which the spans the line breaker makes belong to.
     */
    Story getStyleRef() {
        LayoutItem paragraph = getParent();
        return paragraph instanceof LayoutElement ? ((LayoutElement) paragraph).getStory() : null;
    }

    /**
     * The document grid and compatibility mode the line is laid out by (see
     * BlockNode.getPageFormat).
     */
    PageFormat getPageFormat() {
        return ((BlockNode) getParent()).getPageFormat();
    }

    /**
     * Whether the line's spans up to the end span need the bidirectional run layout: the line goes
     * right to left, or right-to-left text is on it (Unicode Standard Annex #9).
     */
    boolean acceptsSpan(Span end) throws Exception {
        if (isRtl()) {
            return true;
        }
        for (Span span = getFirstSpan(); span != null; span = (Span) span.next) {
            if (span.hasTextFlag() || span.isBidi()) {
                return true;
            }
            if (span == end) {
                break;
            }
        }
        return false;
    }

    /**
     * The right edge of the line, from its owner's left edge.
     */
    int getRightOffset() throws Exception {
        return getX() + getWidth();
    }

    /**
     * The character formatting of the paragraph mark, whose border (w:bdr) the line breaker
     * reads; null for a paragraph without a mark yet.
     */
    CharacterContext getSettings() {
        LayoutItem paragraph = getParent();
        Span mark = paragraph instanceof BlockNode ? ((BlockNode) paragraph).getSpanFormatOf() : null;
        return mark == null ? null : mark.getContext();
    }

    /**
     * Cuts the line after a span: the spans after it go on a new line after this one, which is
     * laid out again (status 3).
     */
    static void split(Span after) throws Exception {
        CellBorder line = (CellBorder) after.getCellBorder();
        if (line == null || line.getLastSpan() == after || after.next == null) {
            return;
        }
        Span last = (Span) line.getLastSpan();
        LineFrame tail = new LineFrame();
        ((BlockNode) line.getParent()).insertLine(line, null, tail, true);
        Span moved = after;
        do {
            (moved = (Span) moved.next).setParent(tail);
        } while (moved != last && moved.next != null);
        tail.setFirstSpan((Span) after.next);
        tail.setLastSpan(moved);
        line.setLastSpan(after);
        tail.setStatus(3);
    }

    /**
     * Makes a span put before the line's first span (a leading tab) the line's first.
     */
    void setContext(Span leading) {
        setFirstSpan(leading);
    }

    /**
     * Takes a span off the line: the line's first or last moves to its neighbour (none where it
     * was the only one); with detach, the span no longer names the line.
     */
    void removeElement(Span span, boolean detach) {
        Span first = getFirstSpan();
        Span last = getLastSpan();
        if (span == first) {
            super.setFirstSpan(span == last ? null : (Span) span.next);
        }
        if (span == last) {
            super.setLastSpan(span == first ? null : (Span) span.previous);
        }
        if (detach && span.getLine() == this) {
            span.setLine(null);
        }
    }

    private CellPart page;

    /**
     * The page the line is laid out on; null before the driver puts it on one.
     */
    CellPart getPage() {
        return page;
    }

    void setPage(CellPart value) {
        page = value;
    }
}
