package com.belvovio.watermark.internal.c.a.pd.internal.shapes;

/**
 * A group of the shape tree: the visitor's visit, then the children in order, then its leave.
 */
public class AttributeIndex extends CompositeNode {
    @Override
    public void accept(ShapeVisitor visitor) {
        visitor.visit(this);
        super.accept(visitor);
        visitor.leave(this);
    }
}
