package com.belvovio.watermark.internal.c.a.pd.internal.fonts;

import com.belvovio.watermark.internal.pdf.internal.objects.PdfArray;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;

/**
 * A composite font (ISO 32000-1, 9.7): multi-byte codes mapped by a CMap to the glyphs of its one
 * descendant CIDFont (DescendantFonts, Table 121). The descendant is what the font engine made
 * for that dictionary (a CIDFont, or the TrueType font it draws with).
 */
public abstract class CompositeFont extends FontDictionary {
    private Object descendantFont;

    protected CompositeFont(PdfDictionary dictionary) {
        super(dictionary);
    }

    /** The descendant font, or null before one is set. */
    public Object getDescendantFont() {
        return descendantFont;
    }

    public void setDescendantFont(Object value) {
        this.descendantFont = value;
    }

    /** The dictionary of the descendant CIDFont: the one element of DescendantFonts, or null. */
    public PdfDictionary getDescendantDictionary() {
        PdfEntry entry = resolve(getDictionary().get("DescendantFonts"));
        PdfArray array = entry == null ? null : entry.toArray();
        if (array == null) {
            return null;
        }
        for (PdfEntry item : array) {
            PdfEntry font = resolve(item);
            return font == null ? null : font.getDictionary();
        }
        return null;
    }
}
