package com.belvovio.watermark.internal.diagram.connector;

/**
 * The options of a page layout: the direction (4 top to bottom, 5 left to right, 6 right to left,
 * 7 top to bottom with the roots from the right), the space between shapes in inches, and
 * whether the page grows to hold the shapes.
 */
class LayoutContext {
    private final int direction;
    private final double spaceShapes;
    private final boolean enlargePage;

    LayoutContext(int direction, double spaceShapes, boolean enlargePage) {
        this.direction = direction;
        this.spaceShapes = spaceShapes;
        this.enlargePage = enlargePage;
    }

    int getDirection() {
        return direction;
    }

    double getSpaceShapes() {
        return spaceShapes;
    }

    boolean getEnlargePage() {
        return enlargePage;
    }
}
