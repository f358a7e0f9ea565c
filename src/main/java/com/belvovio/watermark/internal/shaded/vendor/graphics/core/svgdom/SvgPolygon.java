package com.belvovio.watermark.internal.shaded.vendor.graphics.core.svgdom;

/**
 * The SVG polygon element (SVG 1.1, 9.7).
 */
public class SvgPolygon extends SvgElement {
}
