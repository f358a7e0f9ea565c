package com.belvovio.watermark.internal.c.a.i.t.drawing;

/** A rectangle of float units: its origin, width and height. */
public class RectF {
    private float x;
    private float y;
    private float width;
    private float height;

    public RectF(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public static RectF fromRect(RectInt rect) {
        return new RectF(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float value) {
        width = value;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float value) {
        height = value;
    }

    public RectF copy() {
        return new RectF(x, y, width, height);
    }

    /** A rectangle of a logical rectangle. */
    public static RectF fromRect(EmfRect rect) {
        return new RectF(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    /** A rectangle at a location of a size (the size's x is its width). */
    public RectF(com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color3 location,
                 com.belvovio.watermark.internal.c.a.pd.internal.pixels.Point2 size) {
        this(location.getX(), location.getY(), size.getX(), size.getY());
    }
}
