package com.belvovio.watermark.internal.bitmap.internal.codec;

import com.belvovio.watermark.internal.c.a.s.internal.rendering.GraphicsStateRenderer;
import com.belvovio.watermark.internal.c.a.s.internal.support.DeepCloneable;

/**
 * Base class for brushes.
 */
public abstract class Brush implements DeepCloneable {
    /**
     * Paint the brush to the renderer
     *
     * @param renderer Renderer to paint into.
     */
    public abstract void paint(GraphicsStateRenderer renderer);
}
