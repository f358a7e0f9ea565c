package com.belvovio.watermark.internal.c.a.pd.internal.encodings;

import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;

/**
 * The encoding of a simple font (ISO 32000-1, 9.6.6): one-byte codes, read through the font's
 * ToUnicode CMap, else its Differences and base encoding.
 */
public class SingleByteEncoding extends FontEncodingBase {
    public SingleByteEncoding(PdfDictionary font) {
        super(font);
    }
}
