package com.belvovio.watermark.internal.thirdparty.drawing.graphics.options;

import com.belvovio.watermark.internal.drawing.graphics.imaging.options.PageOptions;

/** How a vector image is drawn onto a page, as the EMF rasterizer takes it. */
public class RasterizationOptions extends PageOptions {
}
