package com.belvovio.watermark.internal.c.a.pd.internal.shading;

import com.belvovio.watermark.internal.c.a.pd.internal.engine.RenderContext;
import com.belvovio.watermark.internal.c.a.pd.internal.primitives.GraphicsValue;
import com.belvovio.watermark.internal.c.a.pd.internal.primitives.ResourceValue;
import com.belvovio.watermark.internal.c.a.pd.internal.primitives.SourceTransform;
import com.belvovio.watermark.internal.pdf.internal.graphics.Matrix;

/**
 * The base of the shadings (ISO 32000-1 8.7.4.5): the stream and resources a shading is read
 * from, its colour space (ColorSpace), background (Background), function and initial colour, and
 * the queue of paths and paints its rendering makes.
 */
public abstract class Container2 {
    private final PdfImage stream;
    private final Object[] resources;
    protected final Object colorSpace;
    private final SourceTransform sourceTransform;
    private final Object background;
    private final ResourceValue function;
    private final GraphicsValue initialColor;
    private final RenderQueue renderQueue = new RenderQueue();

    protected Container2(PdfImage stream, Object[] resources, Object colorSpace, SourceTransform sourceTransform,
            Object background, ResourceValue function, GraphicsValue initialColor) {
        this.stream = stream;
        this.resources = resources;
        this.colorSpace = colorSpace;
        this.sourceTransform = sourceTransform;
        this.background = background;
        this.function = function;
        this.initialColor = initialColor;
    }

    public RenderQueue getRenderQueue() {
        return this.renderQueue;
    }

    /**
     * The matrix from the shading's space to the device's, as a value: the context's current
     * transformation matrix. Where the queue is to be disposed, what it holds is released first.
     */
    protected GraphicsValue getAutoClipBounds(PageRenderContext context, boolean disposeQueue) {
        if (disposeQueue) {
            this.renderQueue.disposeAndClear();
        }
        return new MatrixValue(context.getTransform());
    }

    /**
     * Queues the paths and paints of the shading over the context's area.
     */
    public abstract RenderQueue render(RenderContext context, boolean disposeQueue);

    private static final class MatrixValue implements GraphicsValue {
        private final Matrix matrix;

        MatrixValue(Matrix matrix) {
            this.matrix = matrix;
        }

        @Override
        public Object getNativeObject() {
            return this.matrix;
        }

        @Override
        public ResourceValue deepClone() {
            return new MatrixValue(this.matrix == null ? null : this.matrix.copy());
        }
    }
}
