package com.belvovio.watermark.internal.pdf.internal.objects;

/**
 * A content stream as an indirect object (ISO 32000-1, 7.3.10): the stream with its object
 * number and generation. The value it stands for is the stream.
 */
public class PdfContentStream extends PdfEntry {
    private final PdfFile file;
    private final PdfStream stream;

    public PdfContentStream(PdfFile file, int objectNumber, int generation, PdfStream stream) {
        super(file instanceof PdfOwner ? (PdfOwner) file : null);
        this.file = file;
        this.stream = stream;
        setReference(new PdfIndirectReference(objectNumber, generation));
        stream.setReference(getReference());
    }

    public PdfFile getFile() {
        return file;
    }

    @Override
    public PdfEntry getObject() {
        return stream;
    }

    @Override
    public boolean isStream() {
        return true;
    }

    @Override
    public PdfStream toStream() {
        return stream;
    }

    @Override
    public PdfDictionary getDictionary() {
        return stream;
    }
}
