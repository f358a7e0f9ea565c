package com.belvovio.watermark.internal.c.a.s.internal.pdfwriter;

import com.belvovio.watermark.internal.c.a.s.internal.appearance.Element;
import com.belvovio.watermark.internal.c.a.s.internal.appearance.OperationBatch;
import com.belvovio.watermark.internal.c.a.s.internal.appearance.PathGroup;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.lookup.Collections.Stack;
import com.belvovio.watermark.internal.pattern.ContentWriter2;
import com.belvovio.watermark.internal.pattern.PathWriter;

/**
 * The transformation and clipping of the page being written (ISO 32000-1, 8.4 and 8.5.4): the
 * current transformation matrix, saved with "q" when a clip begins and restored with "Q" when it
 * ends; a clip path is written in page space followed by "W n".
 */
public class PageGraphicsState {

    private Matrix current = new Matrix();
    private final Stack<Matrix> saved = new Stack<Matrix>();
    private final ContentWriter2 contentWriter;

    public PageGraphicsState(ContentWriter2 contentWriter) {
        this.contentWriter = contentWriter;
    }

    /**
     * Back to the identity matrix with nothing saved (a new page). The content state writer starts
     * over too: each page's content begins in the default graphics state (ISO 32000-1, 8.4.1), so
     * no colour or line setting written for an earlier page holds.
     */
    public final void reset() {
        current = new Matrix();
        saved.clear();
        contentWriter.reset();
    }

    /**
     * Concatenates a matrix to the current one ("cm", through the content state writer, which
     * keeps the matrix patterns are placed by).
     */
    public final void setTransform(Matrix matrix, PdfContentStream output) {
        contentWriter.concatenateMatrix(matrix, output);
        current.multiplyOrdered(matrix, 0);
    }

    /**
     * Saves the state before a clip ("q"); the content state writer saves the colours and lines it
     * has written, which "Q" brings back.
     */
    public final void writeClipOperator(PdfContentStream output) {
        contentWriter.saveState(output);
        saved.push(current.copy());
    }

    /**
     * Ends a clip ("Q"): the state saved when it began comes back.
     */
    public final void endClip(PdfContentStream output) {
        contentWriter.restoreState(output);
        if (saved.size() > 0) {
            current = saved.pop();
        }
    }

    /**
     * Clips to the outline of a path group, its figures moved through the group's matrix; the
     * winding rule 0 clips even-odd ("W*").
     */
    public final void setClipPath(PathGroup path, PdfContentStream output) {
        PathWriter writer = new PathWriter(output);
        for (int i = 0; i < path.getChildren().size(); i++) {
            Element child = path.getChildren().get_Item(i);
            if (!(child instanceof OperationBatch)) {
                continue;
            }
            OperationBatch batch = (OperationBatch) child;
            if (path.getMatrix() != null) {
                batch = batch.transformed(path.getMatrix());
            }
            batch.accept(writer);
        }
        output.writeRaw(path.getWindingRule() == 0 ? "W* n " : "W n ");
    }

    /**
     * The box of a rectangle moved through the current matrix, in page space.
     */
    public final FloatRectangle getResource(FloatRectangle rect) {
        FloatPoint[] corners = {
                new FloatPoint(rect.getLeft(), rect.getTop()),
                new FloatPoint(rect.getRight(), rect.getTop()),
                new FloatPoint(rect.getRight(), rect.getBottom()),
                new FloatPoint(rect.getLeft(), rect.getBottom())
        };
        current.transformPoints(corners);
        float left = corners[0].getX();
        float top = corners[0].getY();
        float right = left;
        float bottom = top;
        for (FloatPoint corner : corners) {
            left = Math.min(left, corner.getX());
            right = Math.max(right, corner.getX());
            top = Math.min(top, corner.getY());
            bottom = Math.max(bottom, corner.getY());
        }
        return new FloatRectangle(left, top, right - left, bottom - top);
    }

    /**
     * A point moved through the current matrix, in page space.
     */
    public final FloatPoint find(FloatPoint point) {
        FloatPoint[] points = {point.copy()};
        current.transformPoints(points);
        return points[0];
    }
}
