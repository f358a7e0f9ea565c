package com.belvovio.watermark.internal.c.a.pd.internal.imageoptions;

import com.belvovio.watermark.internal.bundled.drawing.graphics.core.foundation.DocumentInfo;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.ExportOptions;

/**
 * The options of a PDF file whose pages are the saved pages: the entries of its document
 * information dictionary (ISO 32000-1, 14.3.3) the caller gives.
 */
public class PdfHandler extends ExportOptions {
    private DocumentInfo documentInfo = new DocumentInfo();

    public DocumentInfo getDocumentInfo() {
        return this.documentInfo;
    }

    public void setDocumentInfo(DocumentInfo value) {
        this.documentInfo = value == null ? new DocumentInfo() : value;
    }
}
