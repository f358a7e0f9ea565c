package com.belvovio.watermark.internal.c.a.pd.internal.options;

/**
 * The format options of a DjVu source: an image saved with them is written page by page.
 */
public class DjvuOptions {
}
