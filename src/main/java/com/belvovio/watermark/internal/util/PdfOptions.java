package com.belvovio.watermark.internal.util;

/** The options of a PDF save, as the image writer reads them. */
public class PdfOptions {
    private final PdfImageOptions options = new PdfImageOptions();

    public PdfImageOptions getOptions() {
        return options;
    }
}
