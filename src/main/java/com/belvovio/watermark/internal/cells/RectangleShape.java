package com.belvovio.watermark.internal.cells;

/**
 * A rectangle of a worksheet's drawing.
 */
class RectangleShape extends Shape {

    RectangleShape(ShapeCollection collection) {
        super(collection, 2);
    }
}
