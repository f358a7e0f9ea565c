package com.belvovio.watermark.internal.drawing.graphics.engine.render.shapes;

/**
 * A node of the drawing an SVG document is converted to: a group or a figure. It is shown unless
 * its display is none (SVG 1.1, 11.5).
 */
public abstract class ShapeNode extends com.belvovio.watermark.internal.shaded.vendor.graphics.core.rendering.PathSegment
        implements com.belvovio.watermark.internal.vendor.imaging.engine.drawing.scene.SceneElement {
}
