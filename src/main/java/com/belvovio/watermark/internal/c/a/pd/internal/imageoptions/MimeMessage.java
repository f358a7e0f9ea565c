package com.belvovio.watermark.internal.c.a.pd.internal.imageoptions;

import com.belvovio.watermark.internal.c.a.pd.internal.options.BmpSaveOptions;

/**
 * The encoding a page's pixels are handed over in to be placed in another document: a 24-bit
 * BMP, lossless and read back by javax.imageio.
 */
public class MimeMessage extends BmpSaveOptions {
}
