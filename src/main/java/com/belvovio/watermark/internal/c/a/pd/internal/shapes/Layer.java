package com.belvovio.watermark.internal.c.a.pd.internal.shapes;

/**
 * A group of the shape tree: the visitor's visit, then the children in order, then its leave.
 */
public class Layer extends CompositeNode {
    @Override
    public void accept(ShapeVisitor visitor) {
        visitor.visit(this);
        super.accept(visitor);
        visitor.leave(this);
    }

    /**
     * Adds a closed polygon through the points, in their order, as a shape of its own: the
     * points are copied, so the caller may reuse its buffer.
     */
    public void addPolygon(com.belvovio.watermark.internal.c.a.pd.internal.layout.PageSize[] points) {
        ShapeGroup polygon = new ShapeGroup();
        for (com.belvovio.watermark.internal.c.a.pd.internal.layout.PageSize point : points) {
            polygon.getItems().addItem(point.copy());
        }
        addChild(polygon);
    }
}
