package com.belvovio.watermark.internal.chart.layout;

/**
 * The data of a shape with geometry of its own: the geometry definition (a:prstGeom or
 * a:custGeom of its p:spPr) that the shape's geometry attaches to it.
 */
abstract class AutoShapeData extends ShapeContainer
{
    private GeometryDefinition geometry;

    void attach(GeometryDefinition value)
    {
        geometry = value;
    }

    GeometryDefinition getParent()
    {
        return geometry;
    }
}
