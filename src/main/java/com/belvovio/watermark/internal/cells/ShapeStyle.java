package com.belvovio.watermark.internal.cells;

/**
 * A shape's style (ECMA-376 20.1.4.2.27 style): its font and fill references.
 */
class ShapeStyle {
    FontReference fontReference;
    FillReference fillReference = new FillReference();

    FillReference getFill() {
        return fillReference;
    }
}
