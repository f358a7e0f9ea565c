package com.belvovio.watermark.internal.drawing.graphics.engine.render.styles;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.SizeF;
import com.belvovio.watermark.internal.drawing.graphics.engine.toolkit.shapes.RenderTarget;
import com.belvovio.watermark.internal.shaded.vendor.graphics.core.style.StyleNode;

/**
 * What renders an SVG element with its subtree into a group of the drawing: the document
 * renderer, handed on to the shapes so that markers, patterns and uses render their content
 * through it.
 */
public interface StyleContext {
    /**
     * Renders the element into the target.
     * @param element The element.
     * @param target The group it is drawn into.
     * @param viewport The viewport size in its first slot; the renderer may replace it.
     * @param context The context the element's own content is rendered through.
     */
    void renderElement(StyleNode element, RenderTarget target, SizeF[] viewport, StyleContext context);
}
