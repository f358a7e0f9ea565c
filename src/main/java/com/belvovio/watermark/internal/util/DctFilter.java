package com.belvovio.watermark.internal.util;

/** The DCTDecode filter of a PDF image (ISO 32000-1, 7.4.8). */
public class DctFilter extends PdfImageFilter {
}
