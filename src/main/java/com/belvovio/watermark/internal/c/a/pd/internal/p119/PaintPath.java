/*
 * Builds a path for painting or clipping on top of a GraphicsPath, keeping the current point
 * itself because the GraphicsPath is only given whole segments. moveTo starts a figure and records
 * the point, lineTo draws from the recorded point, and a rectangle sets the point to its origin.
 * copy and copyTo make a deep copy, cloning the path and copying the matrix elements;
 * GraphicsStateStack uses this for its clip path when a level is pushed. widen replaces the path
 * with the outline of its stroke.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.p119;

import com.belvovio.watermark.internal.common.adapter.system.internal.gradient.GraphicsPath;
import com.belvovio.watermark.internal.pdf.internal.graphics.GraphicsState;
import com.belvovio.watermark.internal.pdf.internal.graphics.Matrix;
import java.awt.BasicStroke;

/**
 * A path being painted (ISO 32000-1 8.5.2) over a GraphicsPath: its figures, its fill rule (0
 * even-odd, 1 nonzero winding), the current point, its matrix, and the line width (1), miter limit
 * (10) and line join (0) it is stroked with.
 */
public class PaintPath implements GraphicsState {
    /**
     * Not final, because copyTo and widen put a new path object here.
     */
    private GraphicsPath path = new GraphicsPath();
    private final PaintMatrix matrix = new PaintMatrix();
    /**
     * False until a point is given. setRectangle and dispose clear it, so no line joins an old
     * point.
     */
    private boolean hasPoint;
    private float x;
    private float y;
    private float lineWidth = 1;
    /**
     * Passed to BasicStroke in widen, which rejects a miter limit below 1.
     */
    private float miterLimit = 10;
    private int lineJoin;

    @Override
    public GraphicsPath getPath() {
        return this.path;
    }

    @Override
    public void setFillRule(int fillRule) {
        this.path.setFillMode(fillRule);
    }

    @Override
    public void setFillMode(int mode) {
        this.path.setFillMode(mode);
    }

    @Override
    public void setMatrix(float a1, float b1, float a2, float b2, float dx, float dy) {
        // Only stores the elements; the path's points move only through transform.
        this.matrix.setElements(a1, b1, a2, b2, dx, dy);
    }

    @Override
    public void setRectangle(float x, float y, float width, float height) {
        // Reset first so the rectangle is the only figure left.
        this.path.reset();
        this.hasPoint = false;
        addRectangle(x, y, width, height);
    }

    @Override
    public void addRectangle(float x, float y, float width, float height) {
        this.path.addRectangle(x, y, width, height);
        // The rectangle's origin becomes the current point, so a following lineTo starts there.
        this.hasPoint = true;
        this.x = x;
        this.y = y;
    }

    @Override
    public void moveTo(float x, float y) {
        this.path.startFigure();
        this.hasPoint = true;
        this.x = x;
        this.y = y;
    }

    /** A line from the current point; without one the point only becomes current. */
    @Override
    public void lineTo(float x, float y) {
        // Example: moveTo(0, 0) then lineTo(10, 0) adds the segment (0, 0)-(10, 0) and leaves (10,
        // 0) as the current point.
        if (this.hasPoint) {
            this.path.addLine(this.x, this.y, x, y);
        }
        this.hasPoint = true;
        this.x = x;
        this.y = y;
    }

    @Override
    public void copyTo(GraphicsState gs) {
        if (gs instanceof PaintPath) {
            PaintPath target = (PaintPath) gs;
            // Cloned so the two paths' figures change independently. A target of another type is
            // left as it was.
            target.path = (GraphicsPath) this.path.deepClone();
            this.matrix.copyTo(target.matrix);
            target.hasPoint = this.hasPoint;
            target.x = this.x;
            target.y = this.y;
            target.lineWidth = this.lineWidth;
            target.miterLimit = this.miterLimit;
            target.lineJoin = this.lineJoin;
        }
    }

    @Override
    public void applyMatrix(Matrix m) {
        transform(m);
    }

    @Override
    public void transform(Matrix m) {
        this.path.transform(new com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix(m.getElement1(),
                m.getElement2(), m.getElement3(), m.getElement4(), m.getElement5(), m.getElement6()));
    }

    @Override
    public void closeSubpath() {
        closeFigure();
    }

    @Override
    public void closeFigure() {
        // Closing a path with no points does nothing.
        if (this.path.getPointCount() > 0) {
            this.path.closeFigure();
        }
    }

    @Override
    public GraphicsState copy() {
        PaintPath copy = new PaintPath();
        copyTo(copy);
        return copy;
    }

    @Override
    public void addPath(GraphicsState other) {
        if (other.getPath() != null && other.getPath().getPointCount() > 0) {
            this.path.addPath(other.getPath(), false);
        }
    }

    @Override
    public boolean isEmpty() {
        return this.path.getPointCount() == 0;
    }

    /** The outline of the stroke of the path at the width, with butt caps and miter joins. */
    @Override
    public void widen(int width) {
        // fromShape makes a new path, so the fill mode is saved here and set again afterwards.
        // Example: the line (0, 0)-(10, 0) widened by 2 becomes a 10 by 2 outline from y -1 to 1,
        // with the butt caps adding no length.
        int fillMode = this.path.getFillMode();
        this.path = GraphicsPath.fromShape(new BasicStroke(width, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER,
                this.miterLimit).createStrokedShape(GraphicsPath.toShape(this.path)));
        this.path.setFillMode(fillMode);
    }

    @Override
    public void dispose() {
        // The matrix, line width, miter limit and join stay as they were, so the object can be
        // reused.
        this.path.reset();
        this.hasPoint = false;
    }

    @Override
    public float getLineWidth() {
        return this.lineWidth;
    }

    @Override
    public float getMiterLimit() {
        return this.miterLimit;
    }

    @Override
    public void setLineJoin(int lineJoin) {
        this.lineJoin = lineJoin;
    }

    /** A path is not a clipping path until it is made one. */
    @Override
    public boolean isClipping() {
        return false;
    }

    /** A path is filled when it has figures to fill. */
    @Override
    public boolean isFilling() {
        return !isEmpty();
    }
}
