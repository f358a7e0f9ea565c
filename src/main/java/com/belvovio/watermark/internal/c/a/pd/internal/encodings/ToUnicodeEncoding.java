package com.belvovio.watermark.internal.c.a.pd.internal.encodings;

import com.belvovio.watermark.internal.c.a.pd.internal.cmaps.UnicodeMap;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;

/** The ToUnicode entry of a font (ISO 32000-1, 9.10.3): a CMap from codes to text. */
public class ToUnicodeEncoding {
    private final UnicodeMap map;

    public ToUnicodeEncoding(PdfDictionary font) {
        this.map = new UnicodeMap(font);
    }

    public UnicodeMap getUnicodeMap() {
        return map;
    }
}
