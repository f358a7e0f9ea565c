package com.belvovio.watermark.internal.pdf.internal.objects;

/**
 * A new, empty stream object (ISO 32000-1, 7.3.8) of a document.
 */
public class PdfStreamImpl extends PdfStream {
    public PdfStreamImpl(PdfDocument document) {
        super(document instanceof PdfFile ? (PdfFile) document : null, document);
    }

    public PdfStreamImpl(PdfFile file) {
        super(file, file instanceof PdfOwner ? (PdfOwner) file : null);
    }

    /**
     * A new stream of the document holding the container's data, already coded by its filter.
     */
    public PdfStreamImpl(PdfDocument document, com.belvovio.watermark.internal.pdf.internal.streamdata.StreamDataContainer container) {
        super(document, container);
    }

    /**
     * A view of a stream object that the document holds: its dictionary and data.
     */
    public PdfStreamImpl(PdfStream stream) {
        super(stream);
    }
}
