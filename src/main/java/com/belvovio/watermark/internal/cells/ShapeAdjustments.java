package com.belvovio.watermark.internal.cells;

/**
 * The adjust values of a shape (ECMA-376 avLst), each a number in 1/100000 of the shape's size.
 */
class ShapeAdjustments {
    java.util.ArrayList<Object> values = new java.util.ArrayList<Object>();
}
