package com.belvovio.watermark.internal.cells;

/**
 * An oval or arc of a worksheet's drawing.
 */
class CurveShape extends Shape {

    CurveShape(ShapeCollection collection) {
        super(collection, 3);
    }
}
