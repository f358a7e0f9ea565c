package com.belvovio.watermark.internal.rtf.writer;

/**
 * A paragraph of the layout tree (node type 32): its spans from the first to the last, the lines
 * they are broken into, its paragraph format and the layout settings it is laid out with. Its
 * widths are those a table's autofit (ECMA-376 17.4.64 tblLayout, 17.4.87 tcW) measures a cell's
 * content by: the widest piece that no line break can split, and the width of the whole paragraph
 * on one line.
 */
class BlockNode extends LayoutNode2 {
    private Span firstSpan;
    private Span lastSpan;
    private Object format;
    private LayoutSettings settings;
    private CellBorder firstLine;
    private CellBorder lastLine;

    @Override
    int getLayoutType() {
        return 32;
    }

    @Override
    int getNodeType() {
        return 32;
    }

    /**
     * The paragraph format (a {@link ParagraphFormat}).
     */
    public Object getFormat() {
        return format;
    }

    public void setFormat(Object value) {
        this.format = value;
        refreshLayout();
    }

    ParagraphFormat getParagraphFormat() {
        return format instanceof ParagraphFormat ? (ParagraphFormat) format : null;
    }

    void setParagraphFormat(ParagraphFormat value) {
        setFormat(value);
    }

    /**
     * The layout settings of the document the paragraph is laid out in.
     */
    LayoutSettings getSettings() {
        if (settings == null) {
            for (LayoutNode2 node = getParent(); node != null; node = node.getParent()) {
                if (node instanceof SectionBlock) {
                    return node.getLayoutSettings();
                }
            }
            settings = new LayoutSettings();
        }
        return settings;
    }

    void setSettings(LayoutSettings value) {
        settings = value;
    }

    Span getFirstSpan() {
        return firstSpan;
    }

    public void setFirstSpan(Span value) {
        this.firstSpan = value;
    }

    Span getLastSpan() {
        return lastSpan;
    }

    public void setLastSpan(Span value) {
        this.lastSpan = value;
    }

    /**
     * The first span of the paragraph (as the tree builder names it).
     */
    Span getHead() {
        return firstSpan;
    }

    void setHead(Span value) {
        setFirstSpan(value);
    }

    /**
     * The last span of the paragraph: its paragraph mark.
     */
    Span getTail() {
        return lastSpan;
    }

    void setTail(Span value) {
        setLastSpan(value);
    }

    /**
     * How deep in tables the paragraph is, as the tree builder compares it with a span's depth.
     */
    int getAlignment2() {
        return getNestingLevel();
    }

    /**
     * The line of the paragraph a span is on; null where it is on none of its lines.
     */
    CellBorder findLine(Span span) {
        LineFrame line = span == null ? null : span.getLine();
        return line != null && line.getParent() == this ? line : null;
    }

    /**
     * The paragraph's lines from one to another, both included (to the last where none is
     * given), in order.
     */
    java.util.List collectLines(CellBorder from, CellBorder to) {
        java.util.ArrayList lines = new java.util.ArrayList();
        for (CellBorder line = from; line != null; line = line.next instanceof CellBorder ? (CellBorder) line.next : null) {
            lines.add(line);
            if (line == to || line == lastLine) {
                break;
            }
        }
        return lines;
    }

    /**
     * The paragraph's spans from one to another, both included (to its last span where none is
     * given), in order.
     */
    java.util.List collectSpans(Span from, Span to) {
        java.util.ArrayList spans = new java.util.ArrayList();
        for (Span span = from; span != null; span = span.nextElement instanceof Span ? (Span) span.nextElement : null) {
            spans.add(span);
            if (span == to || span == lastSpan) {
                break;
            }
        }
        return spans;
    }

    /**
     * The span whose formatting is the paragraph's own: its paragraph mark, the last span.
     */
    Span getSpanFormatOf() {
        return lastSpan;
    }

    /**
     * The paragraph before this one in the same node; null where it is the first.
     */
    BlockNode getPreviousBlock() {
        return prevElement instanceof BlockNode ? (BlockNode) prevElement : null;
    }

    /**
     * A paragraph with this one's format and settings and no spans or lines.
     */
    BlockNode cloneEmpty() throws Exception {
        BlockNode copy = (BlockNode) copy();
        copy.firstSpan = null;
        copy.lastSpan = null;
        copy.firstLine = null;
        copy.lastLine = null;
        return copy;
    }

    void invalidateLayout() {
        refreshLayout();
    }

    /**
     * The first line the paragraph is broken into; the lines follow through their next link.
     */
    CellBorder getCells() {
        return firstLine;
    }

    CellBorder getFirstBorder() {
        return firstLine;
    }

    void setFirstLine(CellBorder value) {
        firstLine = value;
    }

    CellBorder getLastLine() {
        return lastLine;
    }

    void setLastLine(CellBorder value) {
        lastLine = value;
    }

    /**
     * The paragraph that holds this one (a paragraph of a text box or a footnote in its
     * anchoring paragraph), or this one where none does.
     */
    BlockNode getParentBlock() {
        for (LayoutNode2 node = getParent(); node != null; node = node.getParent()) {
            if (node instanceof BlockNode) {
                return (BlockNode) node;
            }
        }
        return this;
    }

    /**
     * The right edge of the paragraph, in thousandths of a point.
     */
    int getRight() throws Exception {
        return getX() + getWidth();
    }

    /**
     * Drops the paragraph's lines and measured widths: it is broken into lines again.
     */
    void refreshLayout() {
        firstLine = null;
        lastLine = null;
        markDirty();
    }

    /**
     * The widest piece of the paragraph that no line break opportunity splits (UAX #14, through
     * java.text.BreakIterator; spaces at the end of a piece hang past the line), with its indents,
     * in twips: the least width a table cell can give the paragraph.
     */
    int getMinWidth() throws Exception {
        StringBuilder text = new StringBuilder();
        java.util.ArrayList<Integer> widths = new java.util.ArrayList<Integer>();
        collectCharacters(text, widths);
        java.text.BreakIterator breaks = java.text.BreakIterator.getLineInstance();
        breaks.setText(text.toString());
        int widest = 0;
        int start = breaks.first();
        for (int end = breaks.next(); end != java.text.BreakIterator.DONE; start = end, end = breaks.next()) {
            int last = end;
            while (last > start && Character.isWhitespace(text.charAt(last - 1))) {
                last--;
            }
            int piece = 0;
            for (int i = start; i < last; i++) {
                piece += widths.get(i).intValue();
            }
            widest = Math.max(widest, piece);
        }
        return toTwips(widest + getIndents());
    }

    /**
     * The width of the paragraph laid out without wrapping: its widest line between forced
     * breaks, with its indents, in twips.
     */
    int getMaxWidth() throws Exception {
        int widest = 0;
        int line = 0;
        for (Span span = firstSpan; span != null; span = span == lastSpan ? null : (Span) span.nextElement) {
            if (span.isCollapsed()) {
                continue;
            }
            if (span.isSoftBreak()) {
                widest = Math.max(widest, line);
                line = 0;
                continue;
            }
            line += span.getWidth();
        }
        return toTwips(Math.max(widest, line) + getIndents());
    }

    /**
     * The paragraph's text with the width of each character (thousandths of a point): a span of
     * text gives its characters, any other span (a tab, a picture) one object character of its
     * width, a forced break a line feed.
     */
    private void collectCharacters(StringBuilder text, java.util.ArrayList<Integer> widths) throws Exception {
        for (Span span = firstSpan; span != null; span = span == lastSpan ? null : (Span) span.nextElement) {
            if (span.isCollapsed()) {
                continue;
            }
            if (span.isSoftBreak()) {
                text.append('\n');
                widths.add(Integer.valueOf(0));
                continue;
            }
            String spanText = span instanceof TextRun ? span.getText() : null;
            if (spanText == null || spanText.isEmpty()) {
                text.append('\uFFFC');
                widths.add(Integer.valueOf(span.getWidth()));
                continue;
            }
            for (int i = 0; i < spanText.length(); i++) {
                text.append(spanText.charAt(i));
                widths.add(Integer.valueOf(span.getOffsetAt(i)));
            }
        }
    }

    /**
     * The room the paragraph takes across a cell whose text runs vertically: the height of its
     * lines, in twips.
     */
    int getFixedWidth() throws Exception {
        int height = 0;
        for (CellBorder line = firstLine; line != null; line = (CellBorder) line.next) {
            height += line.getHeight();
            if (line == lastLine) {
                break;
            }
        }
        return toTwips(height > 0 ? height : getHeight());
    }

    private static int toTwips(int thousandths) {
        return (thousandths + 25) / 50;
    }

    private int getIndents() {
        return Math.max(0, getLeftBorderWidth()) + Math.max(0, getRightBorderWidth());
    }

    /**
     * Puts an item into the paragraph: a line (isLine) after a line, or first where there is none;
     * or a span before a span of the paragraph, into its story's chain of spans, first of the
     * paragraph where that span was.
     */
    void insertLine(CellBorder after, Span before, LayoutItem item, boolean isLine) throws Exception {
        if (isLine) {
            CellBorder line = (CellBorder) item;
            line.setParent(this);
            if (after == null) {
                line.next = firstLine;
                firstLine = line;
            } else {
                line.next = after.next;
                after.next = line;
            }
            if (line.next == null) {
                lastLine = line;
            }
            return;
        }
        Span span = (Span) item;
        SpanWalker walker = before.getStory().createWalker();
        walker.moveTo(before);
        walker.insertBefore(span);
        span.setContainer(this);
        if (getFirstSpan() == before) {
            setFirstSpan(span);
        }
    }

    /**
     * Takes a span that was put before the paragraph's spans out of its story's chain again; the
     * span after it is first of the paragraph where it was.
     */
    void removeLine(Span span) throws Exception {
        Span following = (Span) span.getNext();
        if (span.getStory() != null) {
            SpanWalker walker = span.getStory().createWalker();
            walker.moveTo(span);
            walker.remove();
        }
        if (getFirstSpan() == span) {
            setFirstSpan(following);
        }
    }

    /**
     * The document grid of the paragraph's section (ECMA-376 17.6.5 docGrid) with the document's
     * compatibility mode, as the line breaker lays its lines out by them.
     */
    PageFormat getPageFormat() {
        CellStyle grid = null;
        for (LayoutNode2 node = getParent(); node != null; node = node.getParent()) {
            if (node instanceof SectionBlock) {
                grid = ((SectionBlock) node).getFormat();
                break;
            }
        }
        int gridType = grid == null ? 0 : grid.getGridType();
        int charPitch = grid == null ? 0 : grid.getCharPitch();
        return new PageFormat(gridType, charPitch, getSettings().getCompatibilityMode());
    }

    /**
     * The container the paragraph is laid out in, which takes the format of the part of the
     * story a break in it ends.
     */
    Container getRowContainer() {
        return getContainer();
    }
}
