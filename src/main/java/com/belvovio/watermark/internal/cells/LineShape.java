package com.belvovio.watermark.internal.cells;

/**
 * A line of a worksheet's drawing.
 */
class LineShape extends Shape {

    LineShape(ShapeCollection collection) {
        super(collection, 1);
    }
}
