package com.belvovio.watermark.internal.cells;

/**
 * A shape's style (ECMA-376 20.1.4.2.27 style): its font reference.
 */
class ShapeStyle {
    FontReference fontReference;
}
