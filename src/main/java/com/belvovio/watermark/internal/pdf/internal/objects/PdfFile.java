package com.belvovio.watermark.internal.pdf.internal.objects;

import com.belvovio.watermark.internal.c.a.pd.internal.filters.StreamFilter;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

/**
 * A document whose stream objects can be rewritten.
 */
public interface PdfFile extends PdfOwner {
    /**
     * Replaces the data of stream with data, already encoded by filter, and records the filter
     * in the stream's dictionary.
     */
    void writeStream(StreamFilter filter, PdfStream stream, Stream data);

    /**
     * The cross-reference table of the file (ISO 32000-1, 7.5.4): its indirect objects.
     */
    IndirectObjects getXref();

    /**
     * The same as getXref: the indirect objects of the file.
     */
    default IndirectObjects getObjectTable() {
        return getXref();
    }
}
