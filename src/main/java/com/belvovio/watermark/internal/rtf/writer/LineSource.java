package com.belvovio.watermark.internal.rtf.writer;

/**
 * Where a line provider takes the shape it serves: bound once, before its values are read.
 */
final class LineSource {
    private ShapeBase shape;

    ShapeBase getShape() {
        return shape;
    }

    void bind(ShapeBase value) {
        shape = value;
    }
}
