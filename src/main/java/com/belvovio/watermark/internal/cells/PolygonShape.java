package com.belvovio.watermark.internal.cells;

/**
 * A polygon of a worksheet's drawing.
 */
class PolygonShape extends Shape {

    PolygonShape(ShapeCollection collection) {
        super(collection, 4);
    }
}
