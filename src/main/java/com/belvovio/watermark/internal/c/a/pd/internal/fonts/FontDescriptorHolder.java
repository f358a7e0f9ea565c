package com.belvovio.watermark.internal.c.a.pd.internal.fonts;

import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;

/**
 * A font descriptor dictionary (ISO 32000-1, 9.8, Table 122) as a font dictionary's
 * FontDescriptor entry holds it: the font's name, flags and metrics, and the FontFile, FontFile2
 * or FontFile3 stream of an embedded program.
 */
public class FontDescriptorHolder {
    private final PdfDictionary dictionary;

    public FontDescriptorHolder(PdfDictionary dictionary) {
        this.dictionary = dictionary;
    }

    public PdfDictionary getDictionary() {
        return dictionary;
    }

    /** The FontName entry, or null. */
    public String getFontName() {
        PdfEntry entry = FontBase.resolve(dictionary.get("FontName"));
        return entry == null || entry.toName() == null ? null : entry.toName().getValue();
    }

    /** The Flags entry (Table 123), 0 without one. */
    /** The Ascent entry (Table 122), or null. */
    public com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry getAscentEntry() {
        return dictionary.get("Ascent");
    }

    /** The Descent entry (Table 122), or null. */
    public com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry getDescentEntry() {
        return dictionary.get("Descent");
    }

    public int getFlags() {
        return (int) getNumber("Flags");
    }

    /** The Ascent entry, in glyph space units (thousandths of text space); 0 without one. */
    public double getAscent() {
        return getNumber("Ascent");
    }

    /** The Descent entry (negative below the baseline); 0 without one. */
    public double getDescent() {
        return getNumber("Descent");
    }

    /** The CapHeight entry; 0 without one. */
    public double getCapHeight() {
        return getNumber("CapHeight");
    }

    private double getNumber(String key) {
        PdfEntry entry = FontBase.resolve(dictionary.get(key));
        return entry == null || entry.toNumber() == null ? 0 : entry.toNumber().getValue();
    }
}
