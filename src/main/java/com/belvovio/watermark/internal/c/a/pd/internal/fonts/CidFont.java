package com.belvovio.watermark.internal.c.a.pd.internal.fonts;

import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;

/**
 * A composite font over a CIDFont (ISO 32000-1, 9.7.4): glyphs selected by CID, with the
 * character collection of CIDSystemInfo (Table 116). Its descendant is a CidFont too.
 */
public abstract class CidFont extends CompositeFont {
    protected CidFont(PdfDictionary dictionary) {
        super(dictionary);
    }

    /** The Type 0 font whose descendant this is (9.7.1), or null. */
    public abstract FontBase getParentFont();

    @Override
    public CidFont getDescendantFont() {
        Object descendant = super.getDescendantFont();
        return descendant instanceof CidFont ? (CidFont) descendant : null;
    }

    /** The Type 0 font's dictionary, whose Encoding and ToUnicode the codes read by; else this one's. */
    private PdfDictionary codesDictionary() {
        FontBase parent = getParentFont();
        return parent != null && "Type0".equals(parent.getSubtype()) ? parent.getDictionary() : getDictionary();
    }

    /** The Encoding CMap of the Type 0 font this descends from (9.7.5). */
    @Override
    protected com.belvovio.watermark.internal.c.a.pd.internal.encodings.FontEncodingBase createCodeEncoding() {
        return new com.belvovio.watermark.internal.c.a.pd.internal.encodings.CMapEncoding(codesDictionary());
    }

    /** The same as getCodeEncoding: the CMap encoding that maps the codes to CIDs. */
    public com.belvovio.watermark.internal.c.a.pd.internal.encodings.CMapEncoding getCidEncoding() {
        return (com.belvovio.watermark.internal.c.a.pd.internal.encodings.CMapEncoding) getCodeEncoding();
    }

    private com.belvovio.watermark.internal.c.a.pd.internal.encodings.ToUnicodeEncoding toUnicode;

    /** The ToUnicode CMap of the Type 0 font (9.10.3), or null where it has none. */
    public com.belvovio.watermark.internal.c.a.pd.internal.encodings.ToUnicodeEncoding getToUnicode() {
        PdfDictionary font = codesDictionary();
        if (toUnicode == null && resolve(font.get("ToUnicode")) != null) {
            toUnicode = new com.belvovio.watermark.internal.c.a.pd.internal.encodings.ToUnicodeEncoding(font);
        }
        return toUnicode;
    }

    /**
     * Whether the character collection is a Chinese, Japanese or Korean one: the Adobe-GB1,
     * Adobe-CNS1, Adobe-Japan1/2 and Adobe-Korea1 orderings of the Adobe registry.
     */
    public boolean isCjk() {
        PdfDictionary dictionary = getDictionary();
        PdfDictionary descendant = getDescendantDictionary();
        if (descendant != null) {
            dictionary = descendant;
        }
        PdfEntry info = resolve(dictionary.get("CIDSystemInfo"));
        if (info == null || !info.isDictionary()) {
            return false;
        }
        PdfEntry ordering = resolve(info.getDictionary().get("Ordering"));
        String value = ordering == null ? null : (ordering.toPdfString() != null
                ? ordering.toPdfString().getExtractedString() : (ordering.toName() != null ? ordering.toName().getValue() : null));
        return "GB1".equals(value) || "CNS1".equals(value) || "Japan1".equals(value)
                || "Japan2".equals(value) || "Korea1".equals(value);
    }
}
