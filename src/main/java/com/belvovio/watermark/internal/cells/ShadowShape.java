package com.belvovio.watermark.internal.cells;

/**
 * A shape drawn with or without its shadow.
 */
class ShadowShape extends Shape {
    ShadowShape() {
    }

    ShadowShape(ShapeCollection collection) {
        super(collection, 19);
    }
}
