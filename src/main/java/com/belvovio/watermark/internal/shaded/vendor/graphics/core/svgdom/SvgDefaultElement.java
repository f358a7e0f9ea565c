package com.belvovio.watermark.internal.shaded.vendor.graphics.core.svgdom;

/**
 * An element of a kind the factory does not tell apart.
 */
public class SvgDefaultElement extends SvgElement {
}
