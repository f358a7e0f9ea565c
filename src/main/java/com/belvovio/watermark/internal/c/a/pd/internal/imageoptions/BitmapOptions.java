package com.belvovio.watermark.internal.c.a.pd.internal.imageoptions;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.ExportOptions;

/**
 * The options of a BMP file, as the exporter factory tests them.
 */
public class BitmapOptions extends ExportOptions {
}
