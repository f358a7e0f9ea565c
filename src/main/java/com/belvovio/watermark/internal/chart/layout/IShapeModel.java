package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.drawing.FloatPoint;

/**
 * A drawing object with its own geometry, line, fill and effects, as AutoShape implements it.
 */
public interface IShapeModel {
    int getShapeType();

    LineFormatSource getStyleContext();

    FloatPoint[] getGeometryPaths();

    float[] getGeometryPoints();
}
