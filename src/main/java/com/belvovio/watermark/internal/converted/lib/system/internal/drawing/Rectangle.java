/*
 * Holds an integer rectangle as mutable value fields. Edges derive from location plus size, and
 * intersect clips the rectangle in place to its overlap with another. copy, copyTo, Clone and
 * clone hand out or fill separate instances, so changing one never alters another. Equality
 * compares all four fields.
 */
package com.belvovio.watermark.internal.converted.lib.system.internal.drawing;

import com.belvovio.watermark.internal.system.Struct;

/**
 * A rectangle of integer location and size; a value type ({@link #copy()} copies it). Empty when
 * location and size are all zero.
 */
public class Rectangle extends Struct<Rectangle> {
    private int x;
    private int y;
    private int width;
    private int height;

    public Rectangle() {
    }

    public Rectangle(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /** .NET Rectangle(Point, Size). */
    public Rectangle(Point location, com.belvovio.watermark.internal.c.a.s.internal.drawing.Size size) {
        // Only the four ints are read, so the new rectangle keeps no reference to the given point
        // or size.
        this(location.getX(), location.getY(), size.getWidth(), size.getHeight());
    }

    public int getX() {
        return x;
    }

    public void setX(int value) {
        x = value;
    }

    public int getY() {
        return y;
    }

    public void setY(int value) {
        y = value;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int value) {
        width = value;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int value) {
        height = value;
    }

    public int getLeft() {
        return x;
    }

    public int getTop() {
        return y;
    }

    /**
     * Right is x plus width, so x 10 and width 5 give 15; the sum wraps in int arithmetic for
     * extreme values.
     */
    public int getRight() {
        return x + width;
    }

    public int getBottom() {
        return y + height;
    }

    public Point getLocation() {
        return new Point(x, y);
    }

    public boolean isEmpty() {
        return x == 0 && y == 0 && width == 0 && height == 0;
    }

    /** Makes this rectangle the part it shares with the other one (empty when they do not meet). */
    public void intersect(Rectangle other) {
        int left = Math.max(x, other.x);
        int top = Math.max(y, other.y);
        int right = Math.min(getRight(), other.getRight());
        int bottom = Math.min(getBottom(), other.getBottom());
        // Touching rectangles still count as meeting: [0,10) against [10,20) gives x 10 and width
        // 0, not the all-zero form.
        if (right >= left && bottom >= top) {
            x = left;
            y = top;
            width = right - left;
            height = bottom - top;
        } else {
            // With no overlap all four fields reset, so isEmpty then reports true.
            x = 0;
            y = 0;
            width = 0;
            height = 0;
        }
    }

    public Rectangle copy() {
        return new Rectangle(x, y, width, height);
    }

    public void copyTo(Rectangle target) {
        target.x = x;
        target.y = y;
        target.width = width;
        target.height = height;
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public Object clone() {
        return copy();
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Rectangle)) {
            return false;
        }
        Rectangle r = (Rectangle) obj;
        return r.x == x && r.y == y && r.width == width && r.height == height;
    }

    @Override
    public int hashCode() {
        // Each field is rotated by a different amount before the XOR, so equal values in different
        // fields do not cancel. For example, Rectangle(3,3,0,0) gives 3 ^ (3 << 13) = 24579 rather
        // than 0.
        return x ^ ((y << 13) | (y >>> 19)) ^ ((width << 26) | (width >>> 6)) ^ ((height << 7) | (height >>> 25));
    }

    @Override
    public String toString() {
        return "{X=" + x + ",Y=" + y + ",Width=" + width + ",Height=" + height + "}";
    }

    public void setLeft(int value) {
        x = value;
    }

    public void setTop(int value) {
        y = value;
    }

    /** The corners, clockwise from the top left. */
    public Point[] toPoints() {
        // The corners use x + width and y + height, the same right and bottom edges that getRight
        // and getBottom give.
        return new Point[] { new Point(x, y), new Point(x + width, y), new Point(x + width, y + height),
                new Point(x, y + height) };
    }
}
