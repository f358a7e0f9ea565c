package com.belvovio.watermark.internal.shaded.vendor.graphics.core.svgdom;

/**
 * The SVG polyline element (SVG 1.1, 9.6).
 */
public class SvgPolyline extends SvgElement {
}
