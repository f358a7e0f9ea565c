package com.belvovio.watermark.internal.core.graphics.shared.internal.outline;

import com.belvovio.watermark.internal.c.a.s.internal.shapes2.ShapeEntry;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Path2D;
import java.util.ArrayList;
import java.util.List;

/**
 * The device-space outlines that a builder's pens give its shape, one entry a pen. For a solid
 * fill the outline is the transformed centre line, which is drawn as a thin line; otherwise it is
 * the stroke's outline, which is filled. The fill and clip parts stay empty paths.
 */
public class OutlineSegments
{
    private final OutlineBuilder builder;
    private final List<ShapeEntry> segments = new ArrayList<ShapeEntry>();

    public OutlineSegments(OutlineBuilder builder)
    {
        this.builder = builder;
    }

    /**
     * Builds the entries and returns this.
     */
    public OutlineSegments buildSegments()
    {
        segments.clear();
        Shape shape = builder.getShape();
        if (shape == null)
        {
            return this;
        }
        AffineTransform transform = builder.getTransform();
        for (PenContext context : builder.getContexts())
        {
            ShapeEntry entry = new ShapeEntry();
            Shape outline = builder.isSolidFill() ? shape : context.createStrokedShape(shape);
            entry.outline = transform.isIdentity() ? new Path2D.Float(outline) : transform.createTransformedShape(outline);
            entry.fill = new Path2D.Float();
            entry.clip = new Path2D.Float();
            segments.add(entry);
        }
        return this;
    }

    public List<ShapeEntry> getSegments()
    {
        return segments;
    }
}
