package com.belvovio.watermark.internal.c.a.pd.internal.encodings;

import com.belvovio.watermark.internal.c.a.pd.internal.entities.Base;
import com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontCodeMap;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;

/**
 * The way a font's character codes read (ISO 32000-1, 9.6.6 for a simple font, 9.7.5 for a
 * composite one), with the text each code stands for (9.10.2).
 */
public abstract class FontEncodingBase {
    private final FontCodeMap codes;

    protected FontEncodingBase(PdfDictionary font) {
        this.codes = new FontCodeMap(font);
    }

    /**
     * The character the code stands for (the first UTF-16 unit of its text); where the font maps
     * the code to no text, U+FFFD REPLACEMENT CHARACTER if substitute, else 0.
     */
    public char toUnicode(int code, boolean substitute) {
        String text = codes.toUnicode(code);
        if (text == null || text.isEmpty()) {
            return substitute ? '\uFFFD' : 0;
        }
        return text.charAt(0);
    }

    /** The entry of the encoding for the code. */
    public Base getEntity(int code) {
        return new Base(code, codes.toUnicode(code));
    }
}
