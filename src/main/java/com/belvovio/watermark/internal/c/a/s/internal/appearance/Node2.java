package com.belvovio.watermark.internal.c.a.s.internal.appearance;

import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;
import com.belvovio.watermark.internal.c.a.s.internal.scene.ClippedPath;

/**
 * A node of an appearance tree: its children drawn through its matrix, inside its bounds and clip
 * group, if any.
 */
public class Node2 extends ContainerNode implements ClippedPath, com.belvovio.watermark.internal.c.a.s.internal.nodes.ContentStream {

    private Matrix matrix;
    private Transform bounds;
    private PathGroup clipGroup;

    public final Matrix getMatrix() {
        return matrix;
    }

    public final void setMatrix(Matrix value) {
        matrix = value;
    }

    /** Sets the matrix the node's content is placed through (= setMatrix). */
    public final void setTransform(Matrix value) {
        setMatrix(value);
    }

    /** Adds an element after the node's others (= addChild). */
    public final void add(Element child) {
        addChild(child);
    }

    /**
     * Places the node by a crop rectangle: the rectangle's corner goes to the origin. No rectangle
     * leaves the matrix as it is.
     */
    public final void setMatrix(Transform value) {
        if (value == null) {
            return;
        }
        Matrix placement = value.toMatrix();
        if (matrix == null) {
            matrix = placement;
        } else {
            matrix.multiplyOrdered(placement, 0);
        }
    }

    public final Transform getBounds() {
        return bounds;
    }

    public final void setBounds(Transform value) {
        bounds = value;
    }

    /**
     * Adds a clip group: the node's drawing is clipped to the group's outline.
     */
    public final void appendGroup(PathGroup group) {
        clipGroup = group;
    }

    /**
     * The clip group, drawn after the node's clip ends.
     */
    public final PathGroup getClipping() {
        return clipGroup;
    }

    /**
     * The clip group, as an element of the tree.
     */
    public final PathGroup getElement() {
        return clipGroup;
    }

    @Override
    public final PathGroup getClipPath() {
        return clipGroup;
    }

    @Override
    public final OperationBatch getClipRule() {
        return null;
    }

    @Override
    public void accept(AppearanceContext visitor) {
        visitor.visit(this);
        visitor.enterNode(this);
        acceptChildren(visitor);
        visitor.exitNode(this);
    }

    /**
     * The clip paths (as getClipPath).
     */
    @Override
    public final Element getContent() {
        return getClipPath();
    }
}
