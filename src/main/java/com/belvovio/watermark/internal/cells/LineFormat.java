package com.belvovio.watermark.internal.cells;

/**
 * The outline of a shape: the kind of its fill (0 none set, 1 no line, 2 solid, 3 gradient,
 * 5 pattern, as the ECMA-376 line fill properties).
 */
class LineFormat {
    private final ShapeProperties owner;
    private int fillType;

    LineFormat(ShapeProperties owner) {
        this.owner = owner;
    }

    int getFillType() {
        return fillType;
    }

    void setFillType(int value) {
        fillType = value;
    }

    void copyFrom(LineFormat source, CopyOptions options) {
        fillType = source.fillType;
    }
}
