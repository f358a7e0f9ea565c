package com.belvovio.watermark.internal.c.a.pd.internal.consts;

/**
 * Names the document model reads from a document's metadata.
 */
public final class PdfConsts {
    /**
     * The PDF/A part of the PDF/A identification schema (ISO 19005-1, 6.7.11: pdfaid:part).
     */
    public static final String PDFA_PART = "pdfaid:part";

    private PdfConsts() {
    }
}
