package com.belvovio.watermark.internal.c.a.pd.internal.rendering2;

/**
 * A renderer of sources of type T onto the pages of a rendering context.
 */
public abstract class StampContextHolder<T> {
    protected StampContextHolder() {
    }

    /** Renders source through the rendering context. */
    public abstract void render(RenderingContext context, T source);
}
