package com.belvovio.watermark.internal.shaded.vendor.graphics.core.svgdom;

/**
 * An element of an SVG document (SVG 1.1), of the kind its class names.
 */
public abstract class SvgElement {
}
