/*
 * Collects path geometry into one GeometryData. addGeometry appends the path of each non-null
 * graphics state, and getGeometry returns the accumulated object. copy builds a new builder around
 * deepCopy of the current data rather than sharing it.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.paths;

import com.belvovio.watermark.internal.c.a.pd.internal.graphics.Geometry;
import com.belvovio.watermark.internal.pdf.internal.graphics.GraphicsState;
import com.belvovio.watermark.internal.c.a.pd.internal.drawing.GeometryData;
import com.belvovio.watermark.internal.common.adapter.system.internal.gradient.GraphicsPath;

public class GeometryBuilder implements Geometry {
    private GeometryData geometry;

    @Override
    public Object getGeometry() {
        return this.geometry;
    }

    @Override
    public void addGeometry(GraphicsState graphicsState) {
        if (graphicsState == null) {
            return;
        }
        // The state's path must be a GraphicsPath; any other type fails here with
        // ClassCastException.
        this.geometry.append((GraphicsPath) graphicsState.getPath());
    }

    @Override
    public Geometry copy() {
        return new GeometryBuilder(this.geometry.deepCopy());
    }

    public GeometryBuilder() {
        this.geometry = new GeometryData();
    }

    private GeometryBuilder(GeometryData geometryData) {
        this.geometry = geometryData;
    }
}
