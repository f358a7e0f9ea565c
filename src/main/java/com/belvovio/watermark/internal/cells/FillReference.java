package com.belvovio.watermark.internal.cells;

/**
 * A shape style's fill reference (ECMA-376 20.1.4.2.10 fillRef): the index of a fill of the
 * theme's formatting scheme; 0 is no fill.
 */
class FillReference {
    int index;

    boolean isVisible() {
        return index != 0;
    }
}
