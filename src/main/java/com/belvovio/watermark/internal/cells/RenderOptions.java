package com.belvovio.watermark.internal.cells;

/**
 * What the painters of a drawing share: the canvas they paint on.
 */
class RenderOptions {
    private ShapeGraphics graphics;

    RenderOptions(ShapeGraphics graphics) {
        this.graphics = graphics;
    }

    ShapeGraphics getGraphics() {
        return graphics;
    }
}
