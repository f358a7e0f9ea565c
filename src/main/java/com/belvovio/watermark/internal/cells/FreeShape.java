package com.belvovio.watermark.internal.cells;

/**
 * A freeform of a worksheet's drawing.
 */
class FreeShape extends Shape {

    FreeShape(ShapeCollection collection) {
        super(collection, 7);
    }
}
