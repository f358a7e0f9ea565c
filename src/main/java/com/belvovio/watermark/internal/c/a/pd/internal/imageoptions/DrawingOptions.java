package com.belvovio.watermark.internal.c.a.pd.internal.imageoptions;

import com.belvovio.watermark.internal.bundled.drawing.graphics.core.foundation.DocumentInfo;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.ExportOptions;

/**
 * The options of a drawing exported page by page as a PDF document: the document information
 * written with it (its title, subject, keywords and creator).
 */
public class DrawingOptions extends ExportOptions {
    private DocumentInfo documentInfo = new DocumentInfo();

    public DocumentInfo getDocumentInfo() {
        return this.documentInfo;
    }

    public void setDocumentInfo(DocumentInfo value) {
        this.documentInfo = value;
    }
}
