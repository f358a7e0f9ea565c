package com.belvovio.watermark.internal.diagram.connector;

/**
 * A row of the layout: the shapes at one depth of the tree, and the row's centre on the axis the
 * rows follow each other along; setting the centre moves the shapes' pins there. Across the row the shapes stand side by side, so the row's extent
 * there is the sum of theirs; along the axis it is the largest of theirs.
 */
class LeaderLineItem {
    private final ShapeCollection shapes;
    private final boolean horizontal;
    private double x;
    private double y;

    /**
     * horizontal: the row's shapes stand side by side from left to right (rows follow each other
     * vertically); else from top to bottom.
     */
    LeaderLineItem(Page page, boolean horizontal) {
        this.shapes = new ShapeCollection(page);
        this.horizontal = horizontal;
    }

    ShapeCollection getShapes() {
        return shapes;
    }

    double getWidth() {
        return extent(true);
    }

    double getHeight() {
        return extent(false);
    }

    private double extent(boolean width) {
        double sum = 0;
        double max = 0;
        for (Shape shape : shapes) {
            double value = width ? shape.getTransform().getWidth().getValue() : shape.getTransform().getHeight().getValue();
            sum += value;
            max = Math.max(max, value);
        }
        return width == horizontal ? sum : max;
    }

    double getX() {
        return x;
    }

    void setX(double value) {
        x = value;
        for (Shape shape : shapes) {
            shape.getTransform().getX().getFormula().setF("");
            shape.getTransform().getX().setValue(value);
        }
    }

    double getY() {
        return y;
    }

    void setY(double value) {
        y = value;
        for (Shape shape : shapes) {
            shape.getTransform().getY().getFormula().setF("");
            shape.getTransform().getY().setValue(value);
        }
    }
}
