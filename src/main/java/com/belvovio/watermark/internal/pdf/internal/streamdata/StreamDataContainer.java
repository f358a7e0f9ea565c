package com.belvovio.watermark.internal.pdf.internal.streamdata;

import com.belvovio.watermark.internal.c.a.pd.internal.filters.PdfFilter;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;

/**
 * The data of a stream object to be (ISO 32000-1, 7.3.8): the data as it is to be stored, the
 * filter it is already encoded with and the entries that go into the stream dictionary with it.
 */
public class StreamDataContainer {
    private final PdfFilter coding;
    private final PdfDictionary parameters;
    private final Stream data;

    public StreamDataContainer(PdfFilter coding, PdfDictionary parameters, Stream data) {
        this.coding = coding;
        this.parameters = parameters;
        this.data = data;
    }

    public PdfFilter getCoding() {
        return coding;
    }

    public PdfDictionary getParameters() {
        return parameters;
    }

    public Stream getData() {
        return data;
    }
}
