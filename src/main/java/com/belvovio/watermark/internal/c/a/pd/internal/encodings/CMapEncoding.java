package com.belvovio.watermark.internal.c.a.pd.internal.encodings;

import com.belvovio.watermark.internal.c.a.pd.internal.cmaps.CMap;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;

/**
 * The encoding of a Type 0 font (ISO 32000-1, 9.7.5): its Encoding CMap splits strings into codes
 * and maps them to CIDs; the text of a code is what its ToUnicode CMap gives (9.10.2).
 */
public class CMapEncoding extends FontEncodingBase {
    private final PdfDictionary font;
    private CMap cmap;

    public CMapEncoding(PdfDictionary type0Font) {
        super(type0Font);
        this.font = type0Font;
    }

    /** The Encoding CMap of the font, read on first use. */
    public CMap getCMap() {
        if (cmap == null) {
            cmap = CMap.of(font.get("Encoding"));
        }
        return cmap;
    }

    /** The same as getCMap: the CMap that maps the codes to CIDs. */
    public CMap getCodeToCidMap() {
        return getCMap();
    }
}
