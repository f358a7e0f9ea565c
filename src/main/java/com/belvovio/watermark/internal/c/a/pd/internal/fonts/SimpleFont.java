package com.belvovio.watermark.internal.c.a.pd.internal.fonts;

import com.belvovio.watermark.internal.pdf.internal.objects.PdfArray;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;

/**
 * A simple font (ISO 32000-1, 9.6: Type1, MMType1, TrueType, Type3): one-byte codes, with the
 * widths of the codes FirstChar to LastChar (Table 111).
 */
public abstract class SimpleFont extends FontDictionary {
    protected SimpleFont(PdfDictionary dictionary) {
        super(dictionary);
    }

    /** The Widths array, or null. */
    public PdfArray getWidths() {
        PdfEntry entry = resolve(getDictionary().get("Widths"));
        return entry == null ? null : entry.toArray();
    }

    /** The FirstChar entry, 0 without one. */
    public int getFirstChar() {
        return getInt("FirstChar");
    }

    /** The LastChar entry, 0 without one. */
    public int getLastChar() {
        return getInt("LastChar");
    }

    /** The FontBBox of the descriptor (Table 122) or of a Type3 font (Table 112), or null. */
    public PdfArray getFontBox() {
        PdfEntry entry = resolve(getDictionary().get("FontBBox"));
        if (entry == null && getFontDescriptor() != null) {
            entry = resolve(getFontDescriptor().getDictionary().get("FontBBox"));
        }
        return entry == null ? null : entry.toArray();
    }

    private int getInt(String key) {
        PdfEntry entry = resolve(getDictionary().get(key));
        return entry == null || entry.toNumber() == null ? 0 : (int) entry.toNumber().getValue();
    }
}
