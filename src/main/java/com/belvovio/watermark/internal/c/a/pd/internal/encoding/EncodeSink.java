package com.belvovio.watermark.internal.c.a.pd.internal.encoding;

import com.belvovio.watermark.internal.c.a.pd.internal.filters.ByteEncoderFactory;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;

/**
 * Where data goes into a stream compressed with FlateDecode (ISO 32000-1, 7.4.4).
 */
public class EncodeSink {
    /** The filter the data this sink encodes is decoded by. */
    public String getFilterName() {
        return "FlateDecode";
    }

    /**
     * The data in zlib format (RFC 1950), without a predictor: the decode parameters are not used.
     */
    public byte[] encode(byte[] data, PdfDictionary decodeParameters) {
        return ByteEncoderFactory.create(2).encode(data);
    }
}
