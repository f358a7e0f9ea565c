package com.belvovio.watermark.internal.shaded.vendor.graphics.core.svgdom;

/**
 * The SVG line element (SVG 1.1, 9.5).
 */
public class SvgLine extends SvgElement {
}
