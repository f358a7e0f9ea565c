package com.belvovio.watermark.internal.cells;

/**
 * The shapes a connector joins, by their index in the drawing (-1 none).
 */
class ShapeLink {
    int startShape = -1;
    int endShape = -1;
}
