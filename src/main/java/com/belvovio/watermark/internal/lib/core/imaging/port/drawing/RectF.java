package com.belvovio.watermark.internal.lib.core.imaging.port.drawing;

import java.awt.geom.Rectangle2D;

/**
 * A rectangle of float edges: left, top, right and bottom; a value type (copyTo copies it).
 */
public class RectF {
    private float left;
    private float top;
    private float right;
    private float bottom;

    public static RectF fromLTRB(float left, float top, float right, float bottom) {
        RectF rect = new RectF();
        rect.left = left;
        rect.top = top;
        rect.right = right;
        rect.bottom = bottom;
        return rect;
    }

    public float getLeft() {
        return left;
    }

    public float getTop() {
        return top;
    }

    public float getRight() {
        return right;
    }

    public float getBottom() {
        return bottom;
    }

    public void copyTo(RectF target) {
        target.left = left;
        target.top = top;
        target.right = right;
        target.bottom = bottom;
    }

    public RectF copy() {
        return fromLTRB(left, top, right, bottom);
    }

    /** The rectangle as a Java2D rectangle: its corner, width and height. */
    public Rectangle2D.Float getRectangle() {
        return new Rectangle2D.Float(left, top, right - left, bottom - top);
    }
}
