package com.belvovio.watermark.internal.cells;

/**
 * A label control of a worksheet's drawing.
 */
class BitmapShape extends Shape {

    BitmapShape(ShapeCollection collection) {
        super(collection, 14);
    }
}
