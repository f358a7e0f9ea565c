package com.belvovio.watermark.internal.cells;

/**
 * A check box control of a worksheet's drawing.
 */
class CheckBoxShape extends Shape {

    CheckBoxShape(ShapeCollection collection) {
        super(collection, 12);
    }
}
