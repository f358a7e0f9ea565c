package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;
import com.belvovio.watermark.internal.common.adapter.system.internal.gradient.GraphicsPath;
import com.belvovio.watermark.internal.drawing.FloatRectangle;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The base of the SVG page renderer of a slide: the page's size in pixels and in units, the
 * transform the drawing is under, the links and the hyperlink of the frame being drawn. The
 * renderer draws the runs, rectangles, pictures and text that the slide renderers hand it.
 */
abstract class SvgRenderBase {
    /** The hyperlink of the frame being drawn (its a:hlinkClick), as a frame's state gives it. */
    static final class FrameState {
        private Visitor border;

        /** The hyperlink around the frame, or null. */
        Visitor getBorder() {
            return border;
        }
    }

    private final int width;
    private final int height;
    private final float unitWidth;
    private final float unitHeight;
    private final FrameState frameState = new FrameState();
    private final Deque<Visitor> links = new ArrayDeque<Visitor>();

    /** The transform the drawing is under. */
    protected Matrix currentMatrix = new Matrix();

    protected SvgRenderBase(int pixelWidth, int pixelHeight, float unitWidth, float unitHeight) {
        this.width = pixelWidth;
        this.height = pixelHeight;
        this.unitWidth = unitWidth;
        this.unitHeight = unitHeight;
    }

    /** The page width, pixels. */
    final int getWidth() {
        return width;
    }

    /** The page height, pixels. */
    final int getHeight() {
        return height;
    }

    /** The page width, units. */
    final float getUnitWidth() {
        return unitWidth;
    }

    /** The page height, units. */
    final float getUnitHeight() {
        return unitHeight;
    }

    protected Matrix getCurrentState() {
        return currentMatrix;
    }

    /** Puts the drawing under the transform. */
    protected void setCurrentState(Matrix matrix) {
        currentMatrix = matrix;
    }

    /** Ends the page: the open links are closed. */
    protected void finish() {
        links.clear();
        frameState.border = null;
    }

    /** The state of the frame being drawn. */
    final FrameState getFrameState() {
        return frameState;
    }

    /** Opens a link around what is drawn next. */
    public void pushLink(Visitor action) {
        links.push(action);
    }

    /** Closes the innermost open link. */
    public void popLink() {
        if (!links.isEmpty()) {
            links.pop();
        }
    }

    /** The hyperlink of the frame drawn next. */
    public void pushHyperlink(Visitor action) {
        frameState.border = action;
    }

    /** The frame drawn has no hyperlink any more. */
    public void popHyperlink() {
        frameState.border = null;
    }

    /** Draws a run's outline and fill along the path. */
    public abstract void drawTextRun(GraphicsPath path, Brush2 format, ShapeFill fill);

    /** Draws a rectangle's outline and fill. */
    public abstract void drawRectangle(FloatRectangle rect, Brush2 format, ShapeFill fill);

    /** Draws the part of a picture given (source) into the target rectangle. */
    public abstract void drawBitmap(PictureImage image, FloatRectangle target, FloatRectangle source, ShapeOptions options);

    /** Draws text in its bounds, in the text state given. */
    public abstract void drawString(String text, FloatRectangle bounds, RenderContext context);

    /** Ends the text run being drawn. */
    public abstract void endTextRun();

    /** The bounds of a run with nothing in it yet. */
    abstract FloatRectangle createEmptyRun();

    /** Clips what is drawn next to the rectangle. */
    abstract void ensureClipRect(FloatRectangle clip);
}
