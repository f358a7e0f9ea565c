package com.belvovio.watermark.internal.c.a.pd.internal.fonts;

import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfReference;

/**
 * A CIDFont dictionary of a document (ISO 32000-1, 9.7.4: CIDFontType0 or CIDFontType2), the
 * descendant of a Type 0 font: its glyphs are selected through the codes of that font's CMap, so
 * text is encoded by the Type 0 font it belongs to.
 */
public class LoadedCidFont extends CidFont {
    private final FontBase parentFont;

    public LoadedCidFont(PdfDictionary dictionary, FontBase parentFont) {
        super(dictionary);
        this.parentFont = parentFont;
    }

    /** The Type 0 font whose descendant this is, or null for a CIDFont read alone. */
    public FontBase getParentFont() {
        return parentFont;
    }

    /** The codes of the text through the Type 0 font; false without one. */
    @Override
    public boolean tryEncode(String text, PdfReference[] encoded) {
        if (parentFont == null) {
            encoded[0] = null;
            return false;
        }
        return parentFont.tryEncode(text, encoded);
    }
}
