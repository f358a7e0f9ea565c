/*
 * Wraps a layout rectangle's x, y, width and height in a float rectangle and builds a Region from
 * it, in a single stateless call.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.converters;

import com.belvovio.watermark.internal.c.a.pd.internal.geometry.Region;
import com.belvovio.watermark.internal.c.a.pd.internal.layout.LayoutResult;
import java.awt.geom.Rectangle2D;

/**
 * Turns a rectangle into the region it covers.
 */
public final class RegionConverter {
    private RegionConverter() {
    }

    public static Region toRegion(LayoutResult bounds) {
        return new Region(new Rectangle2D.Float(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight()));
    }
}
