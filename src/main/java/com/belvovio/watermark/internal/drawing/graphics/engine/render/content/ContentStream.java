package com.belvovio.watermark.internal.drawing.graphics.engine.render.content;

import com.belvovio.watermark.internal.drawing.graphics.engine.render.transforms.MarkerPoint;
import com.belvovio.watermark.internal.drawing.graphics.engine.toolkit.shapes.RenderTarget;

/**
 * One drawn instance of a marker (SVG 1.1, 11.6.2): the group a marker's content is rendered
 * into, placed on its path vertex through the marker transform it is given.
 */
public class ContentStream extends RenderTarget {
    /** The marker transform set on the instance. */
    @Override
    public MarkerPoint getTransform() {
        return (MarkerPoint) super.getTransform();
    }
}
