package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.BrushTransform;

/**
 * Draws the borders of text (ECMA-376 17.3.2.4 bdr): the spans of a line that follow one another
 * with the same border are drawn as one box around them; a line break, or the end of the table,
 * row, cell or line they are in, closes the box.
 */
public class BorderHelper {
    private final PageRenderer pageRenderer;
    private BorderInfo border;
    private float left;
    private float top;
    private float right;
    private float bottom;

    public BorderHelper(PageRenderer pageRenderer) {
        this.pageRenderer = pageRenderer;
    }

    /**
     * A span starts: it joins the open box where it has the same border, else the open box is
     * drawn and the span opens one of its own.
     */
    void enterSpan(SpanLayout span) throws Exception {
        BorderInfo spanBorder = null;
        if (span.element instanceof Span && ((Span) span.element).getContext() != null) {
            spanBorder = ((Span) span.element).getContext().getBorder();
        }
        if (border != null && (spanBorder == null || !spanBorder.equals(border))) {
            flush();
        }
        if (spanBorder == null || !spanBorder.isVisible()) {
            return;
        }
        float spanLeft = span.getLeft();
        float spanTop = span.getTop();
        if (border == null) {
            border = spanBorder;
            left = spanLeft;
            top = spanTop;
            right = spanLeft + span.getWidth();
            bottom = spanTop + span.getHeight();
        } else {
            left = Math.min(left, spanLeft);
            top = Math.min(top, spanTop);
            right = Math.max(right, spanLeft + span.getWidth());
            bottom = Math.max(bottom, spanTop + span.getHeight());
        }
    }

    void leaveSpan(SpanLayout span) {
    }

    void enter(LineBreakLayout lineBreak) throws Exception {
        flush();
    }

    void enter(ContainerLayout table) throws Exception {
        flush();
    }

    void leave(ContainerLayout table) throws Exception {
        flush();
    }

    void enter(ShapeGroup row) throws Exception {
        flush();
    }

    void leave(ShapeGroup row) {
        flushQuietly();
    }

    void enter(MergedCellLayout cell) throws Exception {
        flush();
    }

    void leave(MergedCellLayout cell) {
        flushQuietly();
    }

    void enter(RowLayout line) throws Exception {
        flush();
    }

    void leave(RowLayout line) throws Exception {
        flush();
    }

    private void flushQuietly() {
        try {
            flush();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Draws the open box, if any.
     */
    private void flush() throws Exception {
        if (border == null) {
            return;
        }
        RowBuilder box = new RowBuilder(1);
        box.newRow();
        box.addBorders(new BrushTransform(left, top, right - left, bottom - top), border, border, border, border);
        box.flush(pageRenderer.getCanvas());
        border = null;
    }
}
