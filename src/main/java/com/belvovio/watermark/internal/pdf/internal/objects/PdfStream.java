package com.belvovio.watermark.internal.pdf.internal.objects;

import com.belvovio.watermark.internal.pdf.internal.events.StreamKey;

/**
 * A stream object (ISO 32000-1, 7.3.8): a dictionary and the data after it, held by the document
 * it belongs to.
 */
public class PdfStream extends PdfDictionary {
    private final PdfFile ownerDocument;
    private byte[] data = new byte[0];
    private StreamKey streamKey;
    private final PdfStream source;

    public PdfStream(PdfFile ownerDocument, PdfOwner owner) {
        super(owner);
        this.ownerDocument = ownerDocument;
        this.source = null;
    }

    /**
     * A new stream of the document.
     */
    public PdfStream(PdfDocument document) {
        this(document instanceof PdfFile ? (PdfFile) document : null, document);
    }

    /**
     * A new stream of the document holding the container's data, already encoded by its coding,
     * with the container's entries in its dictionary (as StreamKey.setData writes them).
     */
    public PdfStream(PdfDocument document, com.belvovio.watermark.internal.pdf.internal.streamdata.StreamDataContainer container) {
        this(document);
        getStreamKey().setData(container.getCoding(), container.getParameters(), container.getData());
    }

    /**
     * A view of another stream: the same dictionary, the same data and the same data holder.
     */
    protected PdfStream(PdfStream source) {
        super(source);
        this.ownerDocument = source.ownerDocument;
        this.source = source;
    }

    public PdfFile getOwnerDocument() {
        return ownerDocument;
    }

    /**
     * The data as stored, encoded by the filters the dictionary names.
     */
    public byte[] getData() {
        return source != null ? source.getData() : data;
    }

    public void setData(byte[] value) {
        if (source != null) {
            source.setData(value);
            return;
        }
        data = value;
        put("Length", new PdfNameValue(value.length));
    }

    /**
     * The holder of this stream's data that its writers go through and its readers listen to.
     */
    public StreamKey getStreamKey() {
        if (source != null) {
            return source.getStreamKey();
        }
        if (streamKey == null) {
            streamKey = new StreamKey(this);
        }
        return streamKey;
    }

    /** The same as getStreamKey. */
    public StreamKey getStreamData() {
        return getStreamKey();
    }

    /** The same as getStreamKey. */
    public StreamKey getCopier() {
        return getStreamKey();
    }

    /** The same as getStreamKey. */
    public StreamKey getAccessor() {
        return getStreamKey();
    }

    @Override
    public boolean isStream() {
        return true;
    }

    @Override
    public PdfStream toStream() {
        return this;
    }

    /** The same as getReference: the reference of the indirect object the stream is (7.3.10). */
    public PdfIndirectReference getIndirectReference() {
        return getReference();
    }

    /** The objects of the document the stream belongs to (as getRoot gives them). */
    public com.belvovio.watermark.internal.c.a.pd.internal.structure.PdfStructure getDocument() {
        return getRoot();
    }

    /** The dictionary and data of the stream, as the PDF/A conversion rewrites them. */
    public com.belvovio.watermark.internal.c.a.pd.internal.filters.FilteredStream getBody() {
        return new com.belvovio.watermark.internal.c.a.pd.internal.filters.FilteredStream(this);
    }

    /** The stream object this one is a view of; itself where it is no view. */
    public PdfStream getSource() {
        return source != null ? source : this;
    }
}
