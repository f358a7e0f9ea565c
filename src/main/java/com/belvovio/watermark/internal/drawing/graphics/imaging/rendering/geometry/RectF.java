package com.belvovio.watermark.internal.drawing.graphics.imaging.rendering.geometry;

/**
 * A rectangle of float position and size; a value type (copyTo copies it).
 */
public class RectF {
    private float x;

    private float y;

    private float width;

    private float height;

    public RectF() {
    }

    public RectF(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public float getX() {
        return this.x;
    }

    public float getY() {
        return this.y;
    }

    public float getLeft() {
        return this.x;
    }

    /** x + width. */
    public float getRight() {
        return this.x + this.width;
    }

    public float getWidth() {
        return this.width;
    }

    public void setWidth(float value) {
        this.width = value;
    }

    public void setHeight(float value) {
        this.height = value;
    }

    /** The top-left corner. */
    public com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF getLocation() {
        return new com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF(this.x, this.y);
    }

    public com.belvovio.watermark.internal.c.a.s.internal.drawing.SizeF getSize() {
        return new com.belvovio.watermark.internal.c.a.s.internal.drawing.SizeF(this.width, this.height);
    }

    public void setSize(com.belvovio.watermark.internal.c.a.s.internal.drawing.SizeF value) {
        this.width = value.getWidth();
        this.height = value.getHeight();
    }

    /** Grows the rectangle by x on the left and right and by y on the top and bottom (.NET RectangleF.Inflate). */
    public void inflate(float x, float y) {
        this.x -= x;
        this.y -= y;
        this.width += 2 * x;
        this.height += 2 * y;
    }

    /** The rectangle itself, as a copy (the bounds a box gives). */
    public RectF getBounds() {
        return copy();
    }

    /**
     * The box's size as the reference point percentages of lengths are taken from (width for x,
     * height for y), as for lengths in a bounding box's units (SVG 1.1, 7.11).
     */
    public com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF getViewport() {
        return new com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF(this.width, this.height);
    }

    public RectF copy() {
        return new RectF(this.x, this.y, this.width, this.height);
    }

    public float getHeight() {
        return this.height;
    }

    /** The rectangle with position and size truncated to integers (.NET Rectangle.Truncate). */
    public com.belvovio.watermark.internal.lib.core.imaging.port.drawing.Rect toRectangle() {
        int left = (int) this.x;
        int top = (int) this.y;
        return com.belvovio.watermark.internal.lib.core.imaging.port.drawing.Rect.fromLTRB(left, top, left + (int) this.width, top + (int) this.height);
    }

    public void copyTo(RectF target) {
        target.x = this.x;
        target.y = this.y;
        target.width = this.width;
        target.height = this.height;
    }

    /**
     * A rectangle at the location with the size.
     */
    public RectF(com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF location,
                 com.belvovio.watermark.internal.c.a.s.internal.drawing.SizeF size) {
        this(location.getX(), location.getY(), size.getWidth(), size.getHeight());
    }

    public float getTop() {
        return this.y;
    }

    /** y + height. */
    public float getBottom() {
        return this.y + this.height;
    }

    /**
     * The rectangle two rectangles share (as System.Drawing.RectangleF.Intersect); an empty
     * rectangle (all zero) where they do not overlap.
     */
    public static RectF intersect(RectF a, RectF b) {
        float left = Math.max(a.getLeft(), b.getLeft());
        float right = Math.min(a.getRight(), b.getRight());
        float top = Math.max(a.getTop(), b.getTop());
        float bottom = Math.min(a.getBottom(), b.getBottom());
        if (right >= left && bottom >= top) {
            return new RectF(left, top, right - left, bottom - top);
        }
        return new RectF();
    }
}
