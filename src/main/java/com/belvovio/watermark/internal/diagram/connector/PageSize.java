package com.belvovio.watermark.internal.diagram.connector;

/**
 * The size a rendered page is shown at, in device units.
 */
class PageSize {
    private final float width;
    private final float height;

    PageSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    float getWidth() {
        return width;
    }

    float getHeight() {
        return height;
    }
}
