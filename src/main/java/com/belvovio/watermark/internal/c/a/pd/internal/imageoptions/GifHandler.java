package com.belvovio.watermark.internal.c.a.pd.internal.imageoptions;

import com.belvovio.watermark.internal.c.a.pd.internal.options.GifSaveOptions;

/**
 * The options of a multi-page GIF file: each saved page is an image block of its own.
 */
public class GifHandler extends GifSaveOptions {
}
