/*
 * A float rectangle given by its top-left corner and its size. Its fields change only when it is
 * the target of copyTo. union combines two rectangles, and deepClone copies one.
 */
package com.belvovio.watermark.internal.imaging.core.graphics.system.geometry;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF;

/**
 * A rectangle of float position and size (.NET RectangleF); a value type.
 */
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

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public float getTop() {
        return y;
    }

    /**
     * With a negative height, the bottom lies above the top.
     */
    public float getBottom() {
        return y + height;
    }

    public PointF getLocation() {
        return new PointF(x, y);
    }

    /** The smallest rectangle holding both (.NET RectangleF.Union). */
    public static RectF union(RectF a, RectF b) {
        // Zero-size rectangles are not skipped. For example, (0,0,10,5) and (8,2,4,10) give left
        // 0, top 0, right max(10,12)=12 and bottom max(5,12)=12, which makes (0,0,12,12).
        float left = Math.min(a.x, b.x);
        float top = Math.min(a.y, b.y);
        float right = Math.max(a.x + a.width, b.x + b.width);
        float bottom = Math.max(a.y + a.height, b.y + b.height);
        return new RectF(left, top, right - left, bottom - top);
    }

    public RectF deepClone() {
        return new RectF(x, y, width, height);
    }

    /**
     * Overwrites all four fields of the target, the only way an existing RectF changes.
     */
    public void copyTo(RectF target) {
        target.x = x;
        target.y = y;
        target.width = width;
        target.height = height;
    }
}
