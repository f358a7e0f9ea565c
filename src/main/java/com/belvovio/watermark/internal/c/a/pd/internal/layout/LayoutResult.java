package com.belvovio.watermark.internal.c.a.pd.internal.layout;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.RectangleF;

/**
 * The box an element is laid out in: its left and top edges, width and height.
 */
public class LayoutResult extends RectangleF {
    /** The empty box: at 0, 0 with no size. */
    public static final LayoutResult EMPTY = new LayoutResult();

    public LayoutResult() {
    }

    /**
     * The box at the origin with the size.
     */
    public LayoutResult(PageSize origin, com.belvovio.watermark.internal.c.a.pd.internal.drawing.PaperSize size) {
        super(origin.getX(), origin.getY(), size.getWidth(), size.getHeight());
    }

    public LayoutResult(float x, float y, float width, float height) {
        super(x, y, width, height);
    }

    public LayoutResult(double x, double y, double width, double height) {
        super((float) x, (float) y, (float) width, (float) height);
    }

    /** The right edge: left plus width. */
    public float getRight() {
        return getX() + getWidth();
    }

    /** The bottom edge: top plus height. */
    public float getBottom() {
        return getY() + getHeight();
    }

    /** The box of an integer rectangle. */
    public static LayoutResult fromRectangle(Rectangle2 r) {
        return new LayoutResult((float) r.getX(), (float) r.getY(), (float) r.getWidth(), (float) r.getHeight());
    }

    /** A copy of this box. */
    /**
     * The box the result's content takes: the whole result.
     */
    public LayoutResult getContent() {
        return this;
    }

    /** A copy of the box, as a layout result. */
    @Override
    public LayoutResult copy() {
        return cloneBounds();
    }

    public LayoutResult cloneBounds() {
        LayoutResult copy = new LayoutResult();
        copyTo(copy);
        return copy;
    }

    /**
     * Grows the box by dx on the left and on the right and by dy at the top and at the bottom
     * (shrinks it for negative values).
     */
    public void inflate(float dx, float dy) {
        new RectangleF(getX() - dx, getY() - dy, getWidth() + 2 * dx, getHeight() + 2 * dy).copyTo(this);
    }

    /** True when the box has no area: a width or height of 0 or less. */
    public boolean isEmpty() {
        return getWidth() <= 0 || getHeight() <= 0;
    }

    /**
     * The same box with a width and height of 0 or more: a negative width or height moves the
     * left or top edge to the other side.
     */
    public LayoutResult normalize() {
        float x = getWidth() < 0 ? getX() + getWidth() : getX();
        float y = getHeight() < 0 ? getY() + getHeight() : getY();
        return new LayoutResult(x, y, Math.abs(getWidth()), Math.abs(getHeight()));
    }

    /** A copy of the box, as copy gives it. */
    public LayoutResult cloneValue() {
        return copy();
    }

    /** Moves the box by dx across and dy down. */
    public void offset(float dx, float dy) {
        new RectangleF(getX() + dx, getY() + dy, getWidth(), getHeight()).copyTo(this);
    }

    /** Moves the top edge to y, keeping the height. */
    public void setY(float y) {
        new RectangleF(getX(), y, getWidth(), getHeight()).copyTo(this);
    }

    /**
     * The box's top-left corner.
     */
    public PageSize getOrigin() {
        return new PageSize(getX(), getY());
    }

    /**
     * The box's width and height.
     */
    public com.belvovio.watermark.internal.c.a.pd.internal.drawing.PaperSize getSize() {
        return new com.belvovio.watermark.internal.c.a.pd.internal.drawing.PaperSize(getWidth(), getHeight());
    }

    /**
     * The box as the frame of what is drawn in it (an ellipse inscribed in it): a copy of itself.
     */
    public LayoutResult getMatrix() {
        return copy();
    }

    /**
     * The box grown by dx on the left and right and by dy at the top and bottom (as the half
     * width of a stroke widens what it outlines).
     */
    public static LayoutResult scaling(LayoutResult box, float dx, float dy) {
        LayoutResult result = box.copy();
        result.inflate(dx, dy);
        return result;
    }

    /**
     * The smallest box that holds both boxes.
     */
    public static LayoutResult concat(LayoutResult a, LayoutResult b) {
        float left = Math.min(a.getX(), b.getX());
        float top = Math.min(a.getY(), b.getY());
        float right = Math.max(a.getX() + a.getWidth(), b.getX() + b.getWidth());
        float bottom = Math.max(a.getY() + a.getHeight(), b.getY() + b.getHeight());
        return new LayoutResult(left, top, right - left, bottom - top);
    }

    /**
     * Copies the box into the target.
     */
    public void multiplyInto(LayoutResult target) {
        copyTo(target);
    }

    /** The box as the outline of a path: its corners from the top-left, of positive size (as normalize). */
    public LayoutResult toPath() {
        return normalize();
    }

    /** The rectangle (a copy). */
    public LayoutResult getRect() {
        return copy();
    }
}
