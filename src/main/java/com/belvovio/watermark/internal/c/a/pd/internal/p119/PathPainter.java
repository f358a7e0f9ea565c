/*
 * Keeps the state for drawing paths and applies it. Callers build geometry through moveTo, lineTo
 * and addRectangle into a queue of paths. The fill, stroke and clip methods then take every queued
 * path, merge copies of them into one fresh path and hand it to the abstract hooks. Those hooks
 * apply the current graphics-state transform, colours and alpha. The path-state and graphics-state
 * stacks are pushed by restoreState and popped by applyState, so these calls must be made in
 * pairs.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.p119;

import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.c.a.pd.internal.ms.System.Logger;
import com.belvovio.watermark.internal.c.a.pd.internal.p126.PathCollection;
import com.belvovio.watermark.internal.c.a.pd.internal.p126.Resources;
import com.belvovio.watermark.internal.c.a.pd.internal.drawing.Brush;
import com.belvovio.watermark.internal.pdf.internal.graphics.GraphicsState;
import com.belvovio.watermark.internal.pdf.internal.graphics.Matrix;
import com.belvovio.watermark.internal.c.a.pd.internal.operators.Operator;
import com.belvovio.watermark.internal.vendor.imaging.core.internal.drawing.Pen;
import com.belvovio.watermark.internal.pdf.internal.graphics.Shape;
import com.belvovio.watermark.internal.pdf.internal.graphics.SoftMask;
import com.belvovio.watermark.internal.c.a.pd.internal.p36.PageBounds;
import com.belvovio.watermark.internal.system.ChangeEvent;
import com.belvovio.watermark.internal.util.TypeConverter;

import java.util.Iterator;

abstract public class PathPainter implements PaintOperations
{
    /**
     * Holds the text and line matrices and the render mode; it is replaced by whatever push or pop
     * returns.
     */
    private PathStateStack pathState;
    private GraphicsStateStack graphicsState;
    /**
     * Passed to every Container2 factory call, so all matrices, paths, brushes and pens are
     * created for this painter's index.
     */
    private int index;

    public boolean isClipping()
    {
        return clipping;
    }

    public void setClipping(boolean value)
    {
        clipping = value;
    }

    private boolean clipping;
    protected boolean painting;
    private TextHandler strokeListener;

    /**
     * The instance initializer builds a handler that forwards each text string to every handler
     * registered on this event, in iteration order.
     */
    public final ChangeEvent<TextHandler> listener = new ChangeEvent<TextHandler>() {
        {
            PathPainter.this.strokeListener = new TextHandler() {
                @Override
                public void text(String s) {
                    for (Iterator iterator = handlers.iterator(); iterator.hasNext();) {
                        TextHandler handler = (TextHandler) iterator.next();
                        handler.text(s);
                    }
                }
            };
        }
    };

    public SoftMask getSoftMask()
    {
        return null;
    }

    public boolean isOpaque()
    {
        return false;
    }

    private int height;

    public int getHeight()
    {
        return height;
    }

    protected void setHeight(int value)
    {
        height = value;
    }

    private int width;

    public int getWidth()
    {
        return width;
    }

    protected void setWidth(int value)
    {
        width = value;
    }

    /**
     * Queue of paths under construction: lineTo adds a new entry, and the paint methods empty the
     * queue by polling until it returns null.
     */
    private PathCollection pathBuilder = new PathCollection();

    public void clearPath()
    {
        pathBuilder.clear();
    }

    public PathStateStack getPathState()
    {
        return pathState;
    }

    public GraphicsStateStack getGraphicsState()
    {
        return graphicsState;
    }

    public GraphicsState getPath()
    {
        return pathBuilder.getCurrent();
    }

    public int getIndex()
    {
        return index;
    }

    /**
     * Pushes the path state before the graphics state; applyState pops them in the same order.
     */
    public void restoreState()
    {
        restorePathState();
        graphicsState = (GraphicsStateStack) getGraphicsState().push();
    }

    public void applyState()
    {
        applyPathState();

        // The base isOpaque always returns false, so unless a subclass overrides it, the graphics
        // state is released on every apply, before the pop.
        if (!isOpaque())
            graphicsState.release();

        // A null pop leaves the current state in place, so an extra apply at the bottom of the
        // stack keeps the last state instead of clearing it.
        GraphicsStateStack newGraphicsState = (GraphicsStateStack) getGraphicsState().pop();
        if (newGraphicsState != null)
            graphicsState = newGraphicsState;
    }

    public void restorePathState()
    {
        pathState = (PathStateStack) getPathState().push();
    }

    public void applyPathState()
    {
        ObjectList newPathState = getPathState().pop();
        if (newPathState != null)
            pathState = (PathStateStack) newPathState;
    }

    public void finishPath()
    {
        pathBuilder.getCurrent().closeFigure();
    }

    public void flushPaths()
    {
        // Closes the open figure first, then strokes each queued path on its own rather than as
        // one merged path.
        pathBuilder.getCurrent().closeFigure();

        GraphicsState p;
        while ((p = pathBuilder.poll()) != null) {
            drawPath(p);
        }

    }

    public void fillPath()
    {
        // Copies of all queued paths are merged into one new path, so the fill and the stroke that
        // follows cover the whole queued geometry at once.
        GraphicsState finish = Container2.createPath(index);
        GraphicsState p;

        pathBuilder.getCurrent().closeFigure();
        while ((p = pathBuilder.poll()) != null)
            finish.addPath(p.copy());

        // The painting flag is true only while the fill and stroke run; the finally block resets
        // it even if either call throws.
        try {
            painting = true;
            fillWithRule(finish, 1);
            drawPath(finish);
        } finally {
            painting = false;
        }
    }

    public void fillPathEvenOdd()
    {
        GraphicsState finish = Container2.createPath(index);
        GraphicsState p;

        pathBuilder.getCurrent().closeFigure();
        while ((p = pathBuilder.poll()) != null)
            finish.addPath(p.copy());

        try {
            painting = true;
            // Passes rule 0 where fillPath passes 1; apart from that, the two methods do the same
            // steps.
            fillWithRule(finish, 0);
            drawPath(finish);
        } finally {
            painting = false;
        }
    }

    public void discardPath()
    {
        pathBuilder.clear();
    }

    /**
     * Unlike fillPath, does not close the current figure before merging the queue.
     */
    public void fillPathNoStroke()
    {
        GraphicsState finish = Container2.createPath(index);
        GraphicsState p;
        while ((p = pathBuilder.poll()) != null)
            finish.addPath(p.copy());
        try {
            painting = true;
            fillWithRule(finish, 1);
            drawPath(finish);
        } finally {
            painting = false;
        }

    }

    public void fillPathNoStrokeEvenOdd()
    {
        GraphicsState finish = Container2.createPath(index);
        GraphicsState p;
        while ((p = pathBuilder.poll()) != null)
            finish.addPath(p.copy());
        try {
            painting = true;
            fillWithRule(finish, 0);
            drawPath(finish);
        } finally {
            painting = false;
        }
    }

    /**
     * Strokes the merged path without filling it and without changing the painting flag.
     */
    public void strokePath()
    {

        GraphicsState finish = Container2.createPath(index);
        GraphicsState p;
        while ((p = pathBuilder.poll()) != null)
            finish.addPath(p.copy());
        drawPath(finish);
    }

    public void fillPathRule0()
    {
        GraphicsState finish = Container2.createPath(index);
        GraphicsState p;
        while ((p = pathBuilder.poll()) != null)
            finish.addPath(p.copy());
        fillWithRule(finish, 0);
    }

    public void strokeAndFillPath()
    {
        GraphicsState finish = Container2.createPath(index);
        GraphicsState p;

        while ((p = pathBuilder.poll()) != null)
            finish.addPath(p.copy());

        drawPathWithRule(finish, 1);
    }

    public void strokeAndFillPathEvenOdd()
    {
        GraphicsState finish = Container2.createPath(index);
        GraphicsState p;

        while ((p = pathBuilder.poll()) != null)
            finish.addPath(p.copy());

        drawPathWithRule(finish, 0);
    }

    public void fillPathClip(boolean b)
    {
        GraphicsState finish = Container2.createPath(index);

        GraphicsState p;
        while ((p = pathBuilder.poll()) != null)
            finish.addPath(p.copy());

        // When b is true, the merged path is widened by lineWidth before it is filled with rule 1.
        if (b)
            finish.widen(lineWidth);

        fillWithRule(finish, 1);
        finish.closeFigure();
    }

    /**
     * Default width used by fillPathClip when widening; with the default of 3, a subclass could
     * pass it to getScaledLineWidth to get its device size.
     */
    protected int lineWidth = 3;

    protected PathPainter(int index_object, Resources resources, Matrix baseMatrix)
    {
        // resource 6 holds the bounds of the target area
        final int width = ((PageBounds) resources.get(6)).width;
        final int height = ((PageBounds) resources.get(6)).height;
        if (width <= 0 || height <= 0)
            throw new ArgumentOutOfRangeException("bounds",
                    Strings.format("width and height should be greater then zero, but was: {0} x {1}",
                            new Object[]{Integer.valueOf(width), Integer.valueOf(height)}));

        index = index_object;
        graphicsState = Container2.createGraphicsStateStack(index);
        pathState = Container2.createPathStateStack(index);

        // report unusually large bounds
        if ((height > 8000 || width > 6300)) {
            Logger.getInstance().write(Strings.format("requested width x height: {0}x{1}",
                    new Object[]{TypeConverter.box(Integer.valueOf(width)),
                            TypeConverter.box(Integer.valueOf(height))}));
        }
        setWidth(width);
        setHeight(height);

        // The base matrix is appended to the fresh graphics transform, so every path drawn later
        // is mapped through it.
        getGraphicsState().getTransform().append(baseMatrix);

        setClipping(false);
    }

    public void moveTo(float x, float y)
    {
        // The new matrix is the identity multiplied by the current line matrix and then translated
        // by (x, y); the result replaces both the text matrix and the line matrix.
        Matrix tm = Container2.createIdentityMatrix(getIndex());
        tm.multiply(getPathState().getLineMatrix(), 1);
        tm.translate(x, y);

        getPathState().getTextMatrix().copyFrom(tm);
        getPathState().getLineMatrix().copyFrom(tm);
    }

    /**
     * Despite the name, the given matrix replaces both matrices rather than being combined with
     * them.
     */
    public void appendMatrix(float m_a, float m_b, float m_c, float m_d, float m_e, float m_f)
    {
        Matrix m = Container2.createMatrix(m_a, m_b, m_c, m_d, m_e, m_f, getIndex());
        getPathState().getTextMatrix().copyFrom(m);
        getPathState().getLineMatrix().copyFrom(m);
    }

    public void lineTo(float x, float y)
    {
        // Each call starts a new queued path at (x, y) instead of extending the current one.
        GraphicsState s = Container2.createPathAt(getIndex(), x, y);
        pathBuilder.add(s);
    }

    public void addRectangle(float x, float y, float width, float height)
    {
        // Starts a new path at the corner and adds the other three corners to it; for x=10, y=20,
        // width=5, height=3 these are (15,20), (15,23) and (10,23), and then the figure is closed.
        lineTo(x, y);
        GraphicsState s = getPath();
        s.lineTo(x + width, y);
        s.lineTo(x + width, y + height);
        s.lineTo(x, y + height);
        finishPath();
    }

    public void endPath()
    {
    }

    public void beginText(Operator op)
    {
    }

    public void processText(Operator op)
    {
    }

    public void finishText(Operator op)
    {
    }

    public void endText(Operator op)
    {
    }

    public void transformCurrent(float m_a, float m_b, float m_c, float m_d, float m_e, float m_f)
    {
        Matrix tm = Container2.createMatrix(m_a, m_b, m_c, m_d, m_e, m_f, getIndex());
        getGraphicsState().getTransform().append(tm);
    }

    public void restoreMatrices()
    {
        getPathState().getTextMatrix().reset();
        getPathState().getLineMatrix().reset();
    }

    public void applyPendingClip()
    {
        // Applies rule 1 only when the clip path is non-empty; the two matrices are reset in
        // either case.
        GraphicsState bounds = getGraphicsState().getClipPath();
        if (!bounds.isEmpty()) {
            drawPathWithRule(getGraphicsState().getClipPath(), 1);
        }

        getPathState().getTextMatrix().reset();
        getPathState().getLineMatrix().reset();
    }

    protected void fillWithRule(GraphicsState p, int rule)
    {
        // The brush uses the non-stroking colour and alpha and is disposed in the finally block,
        // even if drawing throws.
        Brush d = Container2.createBrush(getGraphicsState().getNonStrokingColor(),
                getGraphicsState().getNonStrokingAlpha(), getIndex(), this);
        try {
            // Transforms a copy, so the caller's path keeps its untransformed coordinates.
            GraphicsState f = p.copy();
            if (f != null) {
                f.transform(getGraphicsState().getTransform());
                f.setFillMode(rule);
                drawClipped(d, f);
            }
            f.closeFigure();
            p.closeFigure();
        } finally
        {
            if (d != null)
                d.dispose();
        }
    }

    protected void drawPathWithRule(GraphicsState p, int rule)
    {
        // Does not copy or transform the path; applyRule receives the caller's object as it is.
        GraphicsState f = p;
        if (f != null) {
            applyRule(f, rule);
        }
    }

    public void drawPath(GraphicsState p)
    {
        // Fails before a pen is created, so a missing stroking colour never reaches
        // strokeWithColor.
        if (getGraphicsState().getStrokingColor() == null)
            throw new InvalidOperationException("Fatal: StrokingColor is not defined");
        Pen d = Container2.createPen(getGraphicsState().getStrokingColor(),
                getGraphicsState().getStrokingAlpha(), getIndex(), this);

        GraphicsState f = p.copy();
        if (f != null) {
            f.transform(getGraphicsState().getTransform());
            strokeWithColor(d, f);
        }
    }


    /**
     * Subclass hooks: strokeWithColor and drawClipped receive paths that are already transformed,
     * while applyRule receives the path untransformed.
     */
    protected abstract void strokeWithColor(Pen d, GraphicsState p);

    protected abstract void drawClipped(Brush d, GraphicsState p);

    protected abstract void applyRule(GraphicsState p, int rule);

    protected abstract void drawShape(Shape shape, GraphicsState[] path);

    protected double getScaledLineWidth(double lineWidth)
    {
        // Averages the squared lengths of the column sums: for a=2, b=0, c=0, d=2, sumX=2 and
        // sumY=2, so the factor is sqrt(0.5*(4+4))=2, and a width of 3 becomes 6.
        double sumX = getGraphicsState().getTransform().getA() + getGraphicsState().getTransform().getC();
        double sumY = getGraphicsState().getTransform().getB() + getGraphicsState().getTransform().getD();
        return lineWidth * Math.sqrt(0.5 * (sumX * sumX + sumY * sumY));
    }

    public void drawShapeWithPath(Shape shape)
    {
        // One-element array used as an out parameter; drawShape may put the shape's path into slot
        // 0.
        GraphicsState[] path = new GraphicsState[1];
        drawShape(shape, path);

        GraphicsState p = path[0];
        // The path is added to the clip path only when the render mode is 4 or higher and the
        // returned path is non-null and non-empty.
        if (getPathState().getRenderMode() >= 4 && p != null &&
                !p.isEmpty()) {
            getGraphicsState().getClipPath().addPath(p);
        }
    }


    public void showText(String s)
    {
    }


    public void complete()
    {
    }

}
