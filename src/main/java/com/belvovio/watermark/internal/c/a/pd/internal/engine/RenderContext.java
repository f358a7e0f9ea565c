package com.belvovio.watermark.internal.c.a.pd.internal.engine;

/**
 * What a shading is rendered into: an area of a width and a height in device pixels.
 */
public class RenderContext {
    private final int width;
    private final int height;

    public RenderContext(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }
}
