package com.belvovio.watermark.internal.c.a.pd.internal.shapes;

/**
 * A node of a drawing's shape tree, which a ShapeVisitor walks: a group (a CompositeNode) or a
 * single shape, with the group it was added to.
 */
public abstract class ShapeItem {
    private CompositeNode parent;

    public CompositeNode getParent() {
        return this.parent;
    }

    public void setParent(CompositeNode value) {
        this.parent = value;
    }

    /** Calls the visitor's member for this kind of node (and, for a group, walks its children). */
    public abstract void accept(ShapeVisitor visitor);
}
