package com.belvovio.watermark.internal.c.a.pd.internal.imageoptions;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.ExportOptions;

/** The options of an image made in memory, of no file format of its own. */
public class ImageOptions extends ExportOptions {
}
