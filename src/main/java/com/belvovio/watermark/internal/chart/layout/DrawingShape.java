package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawingml.TextBody;

/**
 * A group shape (ECMA-376 PresentationML p:grpSp; the root of a slide's shape tree, p:spTree, is
 * one): the shapes it holds, drawn and moved with it. It has no text, no geometry and no shape
 * style of its own.
 */
public class DrawingShape extends DrawingObject implements PlotAreaInfo {
    private final ParentLayout shapes;

    DrawingShape(CellCollection parent) {
        // A group keeps only the data every shape has (its ids).
        super(parent, new ShapeContainer() {
        });
        this.shapes = new ParentLayout(this);
        // A group's locks are a:grpSpLocks (no shape of the group's own to lock).
        setLocks(new GroupShapeLocks());
    }

    /**
     * The shapes of the group.
     */
    ParentLayout getShapeTree() {
        return shapes;
    }

    /**
     * The shapes of the group (= {@link #getShapeTree()}).
     */
    ParentLayout getShapes() {
        return shapes;
    }

    /**
     * The shapes of the group (= {@link #getShapeTree()}), as the VML writer reads them.
     */
    ParentLayout getObjects() {
        return shapes;
    }

    /**
     * The shapes of the group (= {@link #getShapeTree()}).
     */
    public ParentLayout getLayout() {
        return shapes;
    }

    /**
     * The group's transform (its a:xfrm; = {@link #getTransform()}).
     */
    ShapeBounds2 getGroupTransform() {
        return getTransform();
    }

    @Override
    DrawingObject[] getChildren() {
        return shapes.toArray();
    }

    @Override
    LineFormatSource getStyleContext() {
        return null;
    }

    @Override
    TextBody getTextBody() {
        return null;
    }

    @Override
    IEffectStyle getEffectStyle() {
        return null;
    }

    /** The shape tree the drawing sits in. */
    ParentLayout getParentLayout() {
        return getLayout();
    }
}
