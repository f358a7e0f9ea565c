package com.belvovio.watermark.internal.core.graphics.shared.internal.outline;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.util.ArrayList;
import java.util.List;

/**
 * Collects what an outline is built from: the shape, the pens that stroke it, the transform
 * from the shape's units to the device, and whether thin lines are drawn rather than filled.
 */
public class OutlineBuilder
{
    private Shape shape;
    private final List<PenContext> contexts = new ArrayList<PenContext>();
    private AffineTransform transform = new AffineTransform();
    private boolean solidFill;

    public Shape getShape()
    {
        return shape;
    }

    public void setShape(Shape shape)
    {
        this.shape = shape;
    }

    public void addContext(PenContext context)
    {
        contexts.add(context);
    }

    public List<PenContext> getContexts()
    {
        return contexts;
    }

    public AffineTransform getTransform()
    {
        return transform;
    }

    public void setTransform(AffineTransform transform)
    {
        this.transform = transform == null ? new AffineTransform() : transform;
    }

    public boolean isSolidFill()
    {
        return solidFill;
    }

    public void setSolidFill(boolean solidFill)
    {
        this.solidFill = solidFill;
    }
}
