package com.belvovio.watermark.internal.drawing.graphics.engine.render.shapes;

/** A node of the drawing an SVG document is converted to: a group or a figure. */
public abstract class ShapeNode {
}
