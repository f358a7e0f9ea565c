package com.belvovio.watermark.internal.core.api.imaging.options;

/** The options of an export to SVG; its callers test for it by type. */
public class SvgOptions extends VectorFormatOptions {
}
