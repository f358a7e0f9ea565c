package com.belvovio.watermark.internal.util;

/** A filter the image data of a PDF image is encoded with (ISO 32000-1, 7.4). */
public abstract class PdfImageFilter {
}
