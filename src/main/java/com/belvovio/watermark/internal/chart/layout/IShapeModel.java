package com.belvovio.watermark.internal.chart.layout;

/**
 * A drawing object with its own geometry, line, fill and effects, as AutoShape implements it.
 */
public interface IShapeModel {
    int getShapeType();

    /** The shape's style references (p:style). */
    ShapeStyleInfo getShapeLayout();
}
