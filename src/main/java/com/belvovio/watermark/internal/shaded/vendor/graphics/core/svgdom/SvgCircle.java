package com.belvovio.watermark.internal.shaded.vendor.graphics.core.svgdom;

/**
 * The SVG circle element (SVG 1.1, 9.3).
 */
public class SvgCircle extends SvgElement {
}
