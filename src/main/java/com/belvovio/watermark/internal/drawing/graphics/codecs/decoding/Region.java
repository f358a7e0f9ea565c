package com.belvovio.watermark.internal.drawing.graphics.codecs.decoding;

/**
 * Where a mark of a JB2 image is placed (DjVu 3 specification, JB2: a blit): the row of its
 * bottom edge counted from the bottom of the image, the column of its left edge, both from 0, and
 * the index of its shape.
 */
public class Region {
    private int row;
    private int column;
    private int shapeIndex;

    public int getRow() {
        return row;
    }

    public void setRow(int value) {
        row = value;
    }

    public int getColumn() {
        return column;
    }

    public void setColumn(int value) {
        column = value;
    }

    public int getShapeIndex() {
        return shapeIndex;
    }

    public void setShapeIndex(int value) {
        shapeIndex = value;
    }
}
