package com.belvovio.watermark.internal.c.a.s.internal.geometry;

import java.awt.Shape;
import java.awt.geom.Path2D;

/**
 * Turns a path into a plain java.awt shape that no longer follows changes to the path.
 */
public final class ShapeConverter
{
    private ShapeConverter()
    {
    }

    public static Shape toShape(Shape path)
    {
        return new Path2D.Double(path);
    }
}
