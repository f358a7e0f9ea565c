package com.belvovio.watermark.internal.shaded.vendor.graphics.core.svgdom;

/**
 * The SVG ellipse element (SVG 1.1, 9.4).
 */
public class SvgEllipse extends SvgElement {
}
