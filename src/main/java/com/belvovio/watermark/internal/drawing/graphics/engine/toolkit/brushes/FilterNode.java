package com.belvovio.watermark.internal.drawing.graphics.engine.toolkit.brushes;

/**
 * What an SVG shape is painted with (SVG 1.1, 11.2): a solid colour, a gradient, a pattern image,
 * or the stroke it is outlined with.
 */
public abstract class FilterNode {
}
