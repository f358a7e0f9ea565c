package com.belvovio.watermark.internal.thirdparty.drawing.graphics.impl.pdf;

import com.belvovio.watermark.internal.bundled.drawing.graphics.core.pdf.PdfSaveOptions;
import com.belvovio.watermark.internal.core.api.imaging.impl.pdf.PdfDocumentWriter;
import com.belvovio.watermark.internal.drawing.graphics.core.elements.Container2;
import com.belvovio.watermark.internal.io.ImageStream;

/** Writes one page of a recorded scene as a PDF document. */
public class PdfWriter extends PdfDocumentWriter {
    public PdfWriter(ImageStream stream, PdfSaveOptions options) {
        super(stream, options);
    }

    /** The page of the document. */
    public void setPage(Container2 page) {
        addPage(page);
    }

    public void write() {
        save();
    }
}
