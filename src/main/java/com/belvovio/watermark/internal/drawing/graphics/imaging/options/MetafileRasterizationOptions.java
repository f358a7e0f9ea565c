package com.belvovio.watermark.internal.drawing.graphics.imaging.options;

/** The page options of a metafile (WMF) drawn onto a page; its callers test for it by type. */
public class MetafileRasterizationOptions extends PageOptions {
}
