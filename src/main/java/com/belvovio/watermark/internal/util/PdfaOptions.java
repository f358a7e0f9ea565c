package com.belvovio.watermark.internal.util;

/** The options of a PDF/A save, as the image writer reads them. */
public class PdfaOptions {
    private final PdfImageOptions options = new PdfImageOptions();

    public PdfImageOptions getOptions() {
        return options;
    }
}
