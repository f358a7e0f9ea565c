package com.belvovio.watermark.internal.c.a.pd.internal.fonts;

import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;

/**
 * A Type 0 font dictionary (ISO 32000-1, 9.7.6, Table 121): the composite font as a page's
 * resources name it.
 */
public abstract class Type0Font extends CompositeFont {
    protected Type0Font(PdfDictionary dictionary) {
        super(dictionary);
    }

    /**
     * The string object of the text in the font's codes (9.7.6.2), into encoded[0]; false, and
     * null there, where the font has no code for a character of the text.
     */
    public boolean createFontObject(String text, com.belvovio.watermark.internal.c.a.pd.internal.objects.PdfEncodedString[] encoded) {
        com.belvovio.watermark.internal.pdf.internal.objects.PdfReference[] codes =
                new com.belvovio.watermark.internal.pdf.internal.objects.PdfReference[1];
        boolean done = tryEncode(text, codes) && codes[0] != null;
        encoded[0] = done ? new com.belvovio.watermark.internal.c.a.pd.internal.objects.PdfEncodedString(getDictionary(), codes[0].getValue()) : null;
        return done;
    }
}
