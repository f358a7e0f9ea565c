package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.BrushTransform;

/**
 * A shape as the renderers draw it: the shape node (or the shape type definition it takes its
 * geometry from) and its bounds in points.
 */
public class VmlShape {
    private final ShapeBase shape;

    public VmlShape(Object object) {
        this((ShapeBase) object);
    }

    public VmlShape(ShapeBase shapeBase) {
        this.shape = shapeBase;
    }

    public ShapeBase getShape() {
        return shape;
    }

    /** The shape's rectangle: its position and size in points. */
    public BrushTransform getBounds() {
        return new BrushTransform((float) shape.getLeft(), (float) shape.getTop(), (float) shape.getWidth(), (float) shape.getHeight());
    }
}
