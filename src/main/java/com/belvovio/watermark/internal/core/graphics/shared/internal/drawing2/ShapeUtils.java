package com.belvovio.watermark.internal.core.graphics.shared.internal.drawing2;

import com.belvovio.watermark.internal.common.adapter.system.internal.gradient.GraphicsPath;

import java.awt.Shape;
import java.awt.geom.Path2D;

/**
 * Copies of shapes, so that a renderer can transform geometry without changing the caller's.
 */
public final class ShapeUtils
{
    private ShapeUtils()
    {
    }

    /**
     * A path with the shape's segments and winding rule, independent of the shape.
     */
    public static Shape copyShape(Shape shape)
    {
        return new Path2D.Double(shape);
    }

    /**
     * A GraphicsPath with the shape's segments.
     */
    public static GraphicsPath toPath(Shape shape)
    {
        return GraphicsPath.fromShape(shape);
    }
}
