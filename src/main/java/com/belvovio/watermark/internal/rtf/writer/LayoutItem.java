package com.belvovio.watermark.internal.rtf.writer;

/**
 * An element of a laid-out page: its position and size in thousandths of a point, the element
 * that holds it and the elements beside it.
 */
class LayoutItem {
    private int x;
    private int y;
    private int width;
    private int height;
    private LayoutItem parent;
    LayoutItem next;

    int getX() {
        return x;
    }

    int getY() {
        return y;
    }

    int getWidth() {
        return width;
    }

    void setWidth(int value) {
        width = value;
    }

    int getHeight() {
        return height;
    }

    void setHeight(int value) {
        height = value;
    }

    void placeX(int value) {
        x = value;
    }

    void placeY(int value) {
        y = value;
    }

    /**
     * The position packed in one number: x in the low and y in the high 32 bits.
     */
    long getOrigin() {
        return (x & 0xFFFFFFFFL) | ((long) y << 32);
    }

    LayoutItem getParent() {
        return parent;
    }

    void setParent(LayoutItem value) {
        parent = value;
    }

    LayoutItem getNextItem() {
        return next;
    }
}
