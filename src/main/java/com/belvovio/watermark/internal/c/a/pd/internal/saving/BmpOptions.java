package com.belvovio.watermark.internal.c.a.pd.internal.saving;

import com.belvovio.watermark.internal.imaging.core.graphics.options.RasterOptions;

/**
 * The options of a BMP file, as an image saves it: 24 bits a pixel.
 */
public class BmpOptions extends RasterOptions {
}
