/*
 * A float point of a path whose copy builds a new GraphicsPathData from the same coordinates, so
 * copies keep this type.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.drawing;

import com.belvovio.watermark.internal.drawing.FloatPoint;

/**
 * A point of a path.
 */
public class GraphicsPathData extends FloatPoint {
    public GraphicsPathData() {
    }

    public GraphicsPathData(float x, float y) {
        super(x, y);
    }

    @Override
    public GraphicsPathData copy() {
        return new GraphicsPathData(getX(), getY());
    }
}
