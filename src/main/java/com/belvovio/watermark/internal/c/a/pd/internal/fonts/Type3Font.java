package com.belvovio.watermark.internal.c.a.pd.internal.fonts;

import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;

/**
 * A Type 3 font (ISO 32000-1, 9.6.5): a simple font whose glyphs are content streams of the
 * font's CharProcs, not a font program, so it has no font file to subset.
 */
public abstract class Type3Font extends SimpleFont {
    protected Type3Font(PdfDictionary dictionary) {
        super(dictionary);
    }
}
