package com.belvovio.watermark.internal.diagram.connector;

/**
 * A shape of the layout tree and the shapes that hang below it.
 */
class ShapeNode {
    private final Shape shape;
    private final ShapeNodeList children = new ShapeNodeList();

    ShapeNode(Shape shape) {
        this.shape = shape;
    }

    Shape getShape() {
        return shape;
    }

    ShapeNodeList getChildList() {
        return children;
    }
}
