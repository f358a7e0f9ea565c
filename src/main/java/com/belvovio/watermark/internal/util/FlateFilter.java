package com.belvovio.watermark.internal.util;

/** The FlateDecode filter of a PDF image (ISO 32000-1, 7.4.4). */
public class FlateFilter extends PdfImageFilter {
}
