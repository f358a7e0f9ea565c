package com.belvovio.watermark.internal.c.a.s.internal.pdfwriter;

/**
 * The data an output document's identifiers are made from, as the save options hold it.
 */
public class ImageData {
}
