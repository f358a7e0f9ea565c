package com.belvovio.watermark.internal.c.a.pd.internal.fonts;

import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfReference;

/**
 * A simple font dictionary of a document (ISO 32000-1, 9.6: Type1, MMType1, TrueType, Type3):
 * text is written in it as one-byte codes of its encoding.
 */
public class LoadedSimpleFont extends SimpleFont {
    private FontCodeMap codes;

    public LoadedSimpleFont(PdfDictionary dictionary) {
        super(dictionary);
    }

    /** The codes of the text in the font's encoding (9.6.6); false where a character has none. */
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
