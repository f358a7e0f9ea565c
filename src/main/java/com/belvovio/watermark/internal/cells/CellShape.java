package com.belvovio.watermark.internal.cells;

/**
 * A shape that belongs to a cell (a chart or picture placed in a cell): the cell at its top left.
 */
class CellShape extends Shape {
    v topLeft;

    v getTopLeft() {
        return topLeft;
    }
}
