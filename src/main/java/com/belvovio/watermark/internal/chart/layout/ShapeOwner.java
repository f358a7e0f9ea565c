package com.belvovio.watermark.internal.chart.layout;

/**
 * Finds what holds a slide.
 */
final class ShapeOwner {
    private ShapeOwner() {
    }

    /**
     * The holder of the slide: the collection or master it was made in.
     */
    static ContainerHolder of(SlideBase slide) {
        return (ContainerHolder) slide.getParent();
    }
}
