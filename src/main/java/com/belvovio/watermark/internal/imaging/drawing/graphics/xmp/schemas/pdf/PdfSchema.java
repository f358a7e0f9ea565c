package com.belvovio.watermark.internal.imaging.drawing.graphics.xmp.schemas.pdf;

import com.belvovio.watermark.internal.xmp.XmpSchema;

/**
 * The Adobe PDF schema of XMP (XMP Specification Part 2, the pdf namespace
 * http://ns.adobe.com/pdf/1.3/, preferred prefix "pdf").
 */
public final class PdfSchema extends XmpSchema {
    public PdfSchema() {
        super("pdf", "http://ns.adobe.com/pdf/1.3/");
    }
}
