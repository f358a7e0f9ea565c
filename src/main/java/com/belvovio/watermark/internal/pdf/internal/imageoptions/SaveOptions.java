package com.belvovio.watermark.internal.pdf.internal.imageoptions;

/**
 * The default options an image is saved with: a PNG file, its transparency kept.
 */
public class SaveOptions extends com.belvovio.watermark.internal.c.a.pd.internal.pixels.ExportOptions {
}
