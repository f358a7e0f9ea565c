package com.belvovio.watermark.internal.chart.layout;

/**
 * A shape that refers to other shapes by id (a connector's ends), as
 * {@code SlideBase.getShapesByRef} takes it. Its callers only name it.
 */
interface ShapeHolder {
}
