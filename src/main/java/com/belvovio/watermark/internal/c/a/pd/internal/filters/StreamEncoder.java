package com.belvovio.watermark.internal.c.a.pd.internal.filters;

import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;

/**
 * Encodes the data of a stream for a filter; the dictionary given is the stream dictionary the
 * data goes with, or null.
 */
public interface StreamEncoder {
    byte[] encode(byte[] data, PdfDictionary dictionary);
}
