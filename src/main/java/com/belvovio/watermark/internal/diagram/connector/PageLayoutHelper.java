package com.belvovio.watermark.internal.diagram.connector;

/**
 * Layout helpers for the shapes of a page.
 */
final class PageLayoutHelper {
    private PageLayoutHelper() {
    }

    /**
     * The side of the shape that faces the other shape: 0 top, 1 bottom, 2 left, 3 right, or 4
     * (the centre) where both pins coincide. The axis along which the pins lie farther apart
     * decides; page y grows upwards.
     */
    static int computeSide(Shape shape, Shape other) {
        double dx = other.getTransform().getPinX().getValue() - shape.getTransform().getPinX().getValue();
        double dy = other.getTransform().getPinY().getValue() - shape.getTransform().getPinY().getValue();
        if (dx == 0 && dy == 0) {
            return 4;
        }
        if (Math.abs(dx) >= Math.abs(dy)) {
            return dx > 0 ? 3 : 2;
        }
        return dy > 0 ? 0 : 1;
    }

    /**
     * Makes the page large enough to hold its shapes, each taken as the box of its width and
     * height around its pin; with enlargeOnly the page never gets smaller, else it takes the
     * shapes' extent.
     */
    static void enlargePage(Page page, boolean enlargeOnly) {
        double right = 0;
        double top = 0;
        for (Shape shape : page.getShapes()) {
            XForm transform = shape.getTransform();
            right = Math.max(right, transform.getX().getValue() + transform.getWidth().getValue() / 2);
            top = Math.max(top, transform.getY().getValue() + transform.getHeight().getValue() / 2);
        }
        PageProps props = page.getPageSheet().getPageProps();
        if (!enlargeOnly || right > props.getPageWidth().getValue()) {
            props.getPageWidth().setValue(right);
        }
        if (!enlargeOnly || top > props.getPageHeight().getValue()) {
            props.getPageHeight().setValue(top);
        }
    }
}
