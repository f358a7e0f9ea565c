package com.belvovio.watermark.internal.c.a.pd.internal.imageoptions;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.ExportOptions;

/**
 * The options of an image saved as JPEG, as the PDF/A conversion writes an image it declares
 * DCTDecode.
 */
public class ImageSaveOptions extends ExportOptions {
}
