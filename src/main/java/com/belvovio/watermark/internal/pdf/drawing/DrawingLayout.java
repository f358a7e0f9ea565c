package com.belvovio.watermark.internal.pdf.drawing;

import com.belvovio.watermark.internal.pdf.ContentOperator;
import com.belvovio.watermark.internal.pdf.Page;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

/** Lays out the drawings of a page's flow. */
public final class DrawingLayout {
    private DrawingLayout() {
    }

    /**
     * Draws the box with its top left at x[0], y[0] (or where its own left and top put it) into
     * output; false, drawing nothing, where it would cross the page's bottom margin but fits on a
     * page of its own. closed is passed on to the box.
     */
    public static boolean layout(DrawingBox box, double[] x, double[] y, boolean closed,
                                 GenericList<ContentOperator> output, Page page) {
        return box.renderTo(x, y, closed, output, page);
    }

    /**
     * Draws a drawing a paragraph carries into output: at the left and top of anchor (the
     * drawing's own where it is its anchor) inside the page's margins, or where its own left and
     * top put it; nothing without a drawing, or where it would cross the bottom margin.
     */
    public static void appendOperators(Page page, DrawingBox drawing, DrawingBox anchor,
                                       GenericList<ContentOperator> output) {
        if (page == null || drawing == null) {
            return;
        }
        DrawingBox at = anchor != null ? anchor : drawing;
        double[] x = {page.getPageInfo().getAttributes().getLeft() + at.getLeft()};
        double[] y = {page.computeMediaBox().getHeight() - page.getPageInfo().getAttributes().getTop() - at.getTop()};
        drawing.renderTo(x, y, false, output, page);
    }
}
