/*
 * Returns display and visibility, then the paint, text and sub-element property groups, the same
 * list as tspan.
 */
package com.belvovio.watermark.internal.shaded.vendor.graphics.core.svgdom;

/**
 * The SVG tref element (SVG 1.1, 10.6).
 */
public class SvgTref extends SvgElement {
    @Override
    public Iterable<String> getAttributeNames() {
        return names(new String[]{"display", "visibility"}, PAINT_PROPERTIES, TEXT_PROPERTIES, TEXT_CHILD_PROPERTIES);
    }
}
