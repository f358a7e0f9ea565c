package com.belvovio.watermark.internal.rtf.writer;

/**
 * The outline of DrawingML shape properties (ECMA-376 part 1, 20.1.2.2.24 ln): its width in EMUs
 * and its fill, whose type (see Fill) tells whether a line is drawn; 0 where it gives no fill.
 */
final class ShapeOutline implements Cloneable {
    private int width;
    private Fill fill;

    int getWidth() {
        return width;
    }

    void setWidth(int value) {
        width = value;
    }

    Fill getFill() {
        return fill;
    }

    void setFill(Fill value) {
        fill = value;
    }

    int getFillType() {
        return fill == null ? 0 : fill.getFillType();
    }

    ShapeOutline deepCopy() {
        try {
            ShapeOutline copy = (ShapeOutline) clone();
            copy.fill = fill == null ? null : fill.deepCopy();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
