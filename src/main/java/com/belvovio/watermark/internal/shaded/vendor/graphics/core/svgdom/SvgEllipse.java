/*
 * Gives an ellipse the same groups as circle and rect: container, graphics and paint, with no
 * markers.
 */
package com.belvovio.watermark.internal.shaded.vendor.graphics.core.svgdom;

/**
 * The SVG ellipse element (SVG 1.1, 9.4).
 */
public class SvgEllipse extends SvgElement {
    @Override
    public Iterable<String> getAttributeNames() {
        return names(CONTAINER_PROPERTIES, GRAPHICS_PROPERTIES, PAINT_PROPERTIES);
    }
}
