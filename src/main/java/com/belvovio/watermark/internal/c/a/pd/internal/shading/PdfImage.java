package com.belvovio.watermark.internal.c.a.pd.internal.shading;

/**
 * The stream a shading is read from.
 */
public class PdfImage {
}
