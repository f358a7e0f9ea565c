package com.belvovio.watermark.internal.shaded.vendor.graphics.core.svgtext;

/**
 * The font an SVG text node is drawn with.
 */
public class FontDescriptor {
}
