package com.belvovio.watermark.internal.shaded.vendor.graphics.core.svgdom;

/**
 * The SVG use element (SVG 1.1, 5.6).
 */
public class SvgUse extends SvgElement {
}
