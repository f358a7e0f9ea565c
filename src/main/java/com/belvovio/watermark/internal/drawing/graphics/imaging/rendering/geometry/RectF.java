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

    public float getWidth() {
        return this.width;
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
}
