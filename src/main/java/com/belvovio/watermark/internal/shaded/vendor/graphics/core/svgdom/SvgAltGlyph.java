package com.belvovio.watermark.internal.shaded.vendor.graphics.core.svgdom;

/**
 * The SVG altGlyph element (SVG 1.1, 10.14).
 */
public class SvgAltGlyph extends SvgElement {
}
