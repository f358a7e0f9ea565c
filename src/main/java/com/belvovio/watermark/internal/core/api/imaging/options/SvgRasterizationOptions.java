package com.belvovio.watermark.internal.core.api.imaging.options;

import com.belvovio.watermark.internal.drawing.graphics.imaging.options.PageOptions;

/** How an SVG image is drawn onto a page; its callers test for it by type. */
public class SvgRasterizationOptions extends PageOptions {
}
