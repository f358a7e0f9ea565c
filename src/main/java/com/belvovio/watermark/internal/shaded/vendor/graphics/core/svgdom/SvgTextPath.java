/*
 * Takes only display and visibility from the container and graphics groups, then paint, text and
 * text sub-element properties.
 */
package com.belvovio.watermark.internal.shaded.vendor.graphics.core.svgdom;

/**
 * The SVG textPath element (SVG 1.1, 10.13).
 */
public class SvgTextPath extends SvgElement {
    @Override
    public Iterable<String> getAttributeNames() {
        return names(new String[]{"display", "visibility"}, PAINT_PROPERTIES, TEXT_PROPERTIES, TEXT_CHILD_PROPERTIES);
    }
}
