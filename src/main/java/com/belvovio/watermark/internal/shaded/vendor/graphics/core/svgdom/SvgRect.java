package com.belvovio.watermark.internal.shaded.vendor.graphics.core.svgdom;

/**
 * The SVG rect element (SVG 1.1, 9.2).
 */
public class SvgRect extends SvgElement {
}
