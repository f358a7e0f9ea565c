package com.belvovio.watermark.internal.core.api.imaging.options;

import com.belvovio.watermark.internal.bundled.drawing.graphics.core.foundation.DocumentInfo;
import com.belvovio.watermark.internal.drawing.graphics.ImageOptionsBase;
import com.belvovio.watermark.internal.drawing.graphics.imaging.options.PageOptions;

/**
 * The options of an export of a vector image to PDF: how the image is drawn onto the page, and the
 * document information (ISO 32000-1 14.3.3) written with it.
 */
public class PdfOptions extends ImageOptionsBase implements com.belvovio.watermark.internal.thirdparty.drawing.graphics.options.MetadataOptions {
    private PageOptions vectorRasterizationOptions;
    private DocumentInfo pdfDocumentInfo = new DocumentInfo();

    public PageOptions getVectorRasterizationOptions() {
        return vectorRasterizationOptions;
    }

    public void setVectorRasterizationOptions(PageOptions value) {
        vectorRasterizationOptions = value;
    }

    /** The document information, as getPdfDocumentInfo. */
    public DocumentInfo getDocumentInfo() {
        return pdfDocumentInfo;
    }

    public DocumentInfo getPdfDocumentInfo() {
        return pdfDocumentInfo;
    }

    public void setPdfDocumentInfo(DocumentInfo value) {
        pdfDocumentInfo = value;
    }
}
