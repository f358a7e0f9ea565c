package com.belvovio.watermark.internal.c.a.pd.internal.fonts;

import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfReference;

/**
 * A Type 0 font dictionary of a document (ISO 32000-1, 9.7.6), with its descendant CIDFont: text
 * is written in it as the codes its ToUnicode CMap maps to the text (9.10.3), of the byte lengths
 * of the CMap's codespace ranges.
 */
public class LoadedType0Font extends Type0Font {
    private FontCodeMap codes;

    public LoadedType0Font(PdfDictionary dictionary) {
        super(dictionary);
        PdfDictionary descendant = getDescendantDictionary();
        if (descendant != null) {
            setDescendantFont(new LoadedCidFont(descendant, this));
        }
    }

    @Override
    public boolean tryEncode(String text, PdfReference[] encoded) {
        if (codes == null) {
            codes = new FontCodeMap(getDictionary());
        }
        String bytes = codes.encode(text == null ? "" : text);
        encoded[0] = bytes == null ? null : new PdfReference(getDictionary(), bytes);
        return bytes != null;
    }
}
