package com.belvovio.watermark.internal.cells;

/**
 * The anchor of a group in the coordinates its children are placed in (MS-ODRAW
 * OfficeArtFSPGR): left, top, right, bottom.
 */
class ShapeAnchor {
    private int left;
    private int top;
    private int right;
    private int bottom;

    int getLeft() {
        return left;
    }

    void setLeft(int value) {
        this.left = value;
    }

    int getTop() {
        return top;
    }

    void setTop(int value) {
        this.top = value;
    }

    int getRight() {
        return right;
    }

    void setRight(int value) {
        this.right = value;
    }

    int getBottom() {
        return bottom;
    }

    void setBottom(int value) {
        this.bottom = value;
    }
}
