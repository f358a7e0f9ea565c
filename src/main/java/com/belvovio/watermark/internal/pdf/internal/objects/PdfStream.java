package com.belvovio.watermark.internal.pdf.internal.objects;

/**
 * A stream object (ISO 32000-1, 7.3.8): a dictionary and the data after it, held by the document
 * it belongs to.
 */
public class PdfStream extends PdfDictionary {
    private final PdfFile ownerDocument;
    private byte[] data = new byte[0];

    public PdfStream(PdfFile ownerDocument, PdfOwner owner) {
        super(owner);
        this.ownerDocument = ownerDocument;
    }

    public PdfFile getOwnerDocument() {
        return ownerDocument;
    }

    /**
     * The data as stored, encoded by the filters the dictionary names.
     */
    public byte[] getData() {
        return data;
    }

    public void setData(byte[] value) {
        data = value;
        put("Length", new PdfNameValue(value.length));
    }

    @Override
    public boolean isStream() {
        return true;
    }

    @Override
    public PdfStream toStream() {
        return this;
    }
}
