package com.belvovio.watermark.internal.chart.layout;

/**
 * The primary and secondary formats, name and extension data of a shape, as ShapeProperties
 * implements it.
 */
public interface ShapeContainer2 {
}
