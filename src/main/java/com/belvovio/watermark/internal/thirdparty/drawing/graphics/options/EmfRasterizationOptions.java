package com.belvovio.watermark.internal.thirdparty.drawing.graphics.options;

/** How an EMF image is drawn onto a page; its callers test for it by type. */
public class EmfRasterizationOptions extends RasterizationOptions {
}
