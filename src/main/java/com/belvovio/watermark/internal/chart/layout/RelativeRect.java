package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.system.ChangeNotifier;

/**
 * A rectangle relative to the shape's box (ECMA-376 Part 1 CT_RelativeRect, as a:fillToRect and
 * a:tileRect of a path gradient use it), held as an offset and a size in fractions of the box; the
 * identity is offset 0, size 1. Its revision counts its changes; {@link #changeNotifier} holds the
 * handlers subscribed to it.
 */
public final class RelativeRect {
    /** The handlers subscribed to the rectangle's changes. */
    final ChangeNotifier<TransformChangeHandler> changeNotifier = new ChangeNotifier<TransformChangeHandler>();

    private float x;
    private float y;
    private float width = 1;
    private float height = 1;
    private long revision;

    RelativeRect() {
    }

    RelativeRect(float offsetX, float offsetY, float scaleX, float scaleY) {
        this.x = offsetX;
        this.y = offsetY;
        this.width = scaleX;
        this.height = scaleY;
    }

    public float getX() {
        return x;
    }

    public void setX(float value) {
        if (x != value) {
            x = value;
            changed();
        }
    }

    public float getY() {
        return y;
    }

    public void setY(float value) {
        if (y != value) {
            y = value;
            changed();
        }
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float value) {
        if (width != value) {
            width = value;
            changed();
        }
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float value) {
        if (height != value) {
            height = value;
            changed();
        }
    }

    /** The offset and the size, read as a transform of the box. */
    /** The left edge, a fraction of the box. */
    public float getLeft() {
        return x;
    }

    /** The top edge, a fraction of the box. */
    public float getTop() {
        return y;
    }

    /** The right edge, a fraction of the box. */
    public float getRight() {
        return x + width;
    }

    /** The bottom edge, a fraction of the box. */
    public float getBottom() {
        return y + height;
    }

    /** The rectangle this one stands for within the box. */
    public com.belvovio.watermark.internal.drawing.FloatRectangle transformRect(com.belvovio.watermark.internal.drawing.FloatRectangle box) {
        return new com.belvovio.watermark.internal.drawing.FloatRectangle(box.getX() + x * box.getWidth(), box.getY() + y * box.getHeight(),
                width * box.getWidth(), height * box.getHeight());
    }

    float getOffsetX() {
        return x;
    }

    float getOffsetY() {
        return y;
    }

    float getScaleX() {
        return width;
    }

    float getScaleY() {
        return height;
    }

    /** Whether the rectangle differs from the identity (offset 0, size 1), so that it is written. */
    public boolean isEnabled() {
        return x != 0 || y != 0 || width != 1 || height != 1;
    }

    long getRevision() {
        return revision;
    }

    void copyFrom(RelativeRect source) {
        if (source == null) {
            return;
        }
        x = source.x;
        y = source.y;
        width = source.width;
        height = source.height;
        changed();
    }

    private void changed() {
        revision++;
    }

    boolean equalsTo(RelativeRect other) {
        return equals(other);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof RelativeRect)) {
            return false;
        }
        RelativeRect r = (RelativeRect) obj;
        return x == r.x && y == r.y && width == r.width && height == r.height;
    }

    @Override
    public int hashCode() {
        return ((Float.floatToIntBits(x) * 31 + Float.floatToIntBits(y)) * 31 + Float.floatToIntBits(width)) * 31
                + Float.floatToIntBits(height);
    }
}
