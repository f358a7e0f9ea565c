package com.belvovio.watermark.internal.c.a.pd.internal.imageoptions;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.ExportOptions;

/**
 * The options of a page raster written as TIFF.
 */
public class PdfOptions extends ExportOptions {
}
