package com.belvovio.watermark.internal.c.a.pd.internal.shading;

import com.belvovio.watermark.internal.c.a.pd.internal.engine.RenderContext;
import com.belvovio.watermark.internal.pdf.internal.graphics.Matrix;

/**
 * The page area a shading is rendered into, with the matrix from the shading's space to the
 * device's (the current transformation matrix).
 */
public class PageRenderContext extends RenderContext {
    private final Matrix transform;

    public PageRenderContext(int width, int height, Matrix transform) {
        super(width, height);
        this.transform = transform;
    }

    public Matrix getTransform() {
        return this.transform;
    }
}
