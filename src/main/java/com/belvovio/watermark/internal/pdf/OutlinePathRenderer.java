/*
 * Streams a figure-based path into a PathWriter as PDF-style path operators, acting as a
 * PathVisitor that receives figure and segment callbacks in drawing order. beginFigure only raises
 * movePending, so the first point of each figure becomes a moveTo and later points extend it with
 * lineTo or curveTo. endFigure adds closePath only for closed figures. With reversed set, every y
 * is mirrored to offset - y, while x passes through unchanged.
 */
package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.pdf.internal.foundation.rendering.BezierSegment;
import com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.paths.PathFigure;
import com.belvovio.watermark.internal.pdf.internal.foundation.rendering.PathVisitor;
import com.belvovio.watermark.internal.pdf.internal.foundation.rendering.PolylineSegment;
import com.belvovio.watermark.internal.c.a.pd.internal.layout.PageSize;
import com.belvovio.watermark.internal.pdf.internal.graphics.PathWriter;

class OutlinePathRenderer
        extends PathVisitor {
    private final PathWriter pathOutput;
    private boolean reversed;
    private float offset;
    /**
     * Raised at the start of each figure and cleared by the first point written, so only the
     * figure's first non-empty segment opens with a moveTo.
     */
    private boolean movePending;

    public OutlinePathRenderer(PathWriter pathOutput) {
        this.pathOutput = pathOutput;
    }

    public OutlinePathRenderer(PathWriter pathOutput, boolean reversed, float offset) {
        this(pathOutput);
        this.reversed = reversed;
        this.offset = offset;
    }

    @Override
    public void beginFigure(PathFigure path) {
        this.movePending = true;
    }

    @Override
    public void endFigure(PathFigure path) {
        if (path.isClosed()) {
            this.pathOutput.closePath();
        }

    }

    @Override
    public void visitPolyline(PolylineSegment polyline) {
        // An empty polyline writes nothing and leaves movePending raised, so the next segment
        // still opens the figure.
        if (polyline.getPoints().size() > 0) {
            // When reversed, y is mirrored around the offset
            float base = 0.0F;
            float direction = 1.0F;
            // Example: offset 100 and y 30 give 100 + (-1) * 30 = 70; without reversal y 30 stays
            // 30.
            if (this.reversed) {
                base = this.offset;
                direction = -1.0F;
            }

            if (this.movePending) {
                PageSize first = polyline.getPoints().get_Item(0).copy();
                this.pathOutput.moveTo(first.getX(), base + direction * first.getY());
                this.movePending = false;
            }

            // The loop also covers the first point, so after a moveTo the first lineTo returns to
            // that same point.
            for (PageSize point : polyline.getPoints()) {
                this.pathOutput.lineTo(point.getX(), base + direction * point.getY());
            }

        }
    }

    @Override
    public void visitBezier(BezierSegment curve) {
        float base = 0.0F;
        float direction = 1.0F;
        if (this.reversed) {
            base = this.offset;
            direction = -1.0F;
        }

        // A curve that does not open the figure is joined to the current point by a straight
        // lineTo to its start before curveTo draws it.
        if (this.movePending) {
            this.pathOutput.moveTo(curve.getCurve().getStart().getX(), base + direction * curve.getCurve().getStart().getY());
            this.movePending = false;
        } else {
            this.pathOutput.lineTo(curve.getCurve().getStart().getX(), base + direction * curve.getCurve().getStart().getY());
        }

        this.pathOutput.curveTo(curve.getCurve().getFirstControl().getX(), base + direction * curve.getCurve().getFirstControl().getY(), curve.getCurve().getSecondControl().getX(), base + direction * curve.getCurve().getSecondControl().getY(), curve.getCurve().getEnd().getX(), base + direction * curve.getCurve().getEnd().getY());
    }
}
