package com.belvovio.watermark.internal.c.a.pd.internal.fonts;

import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;

/**
 * A font dictionary a page's resources name (ISO 32000-1, 9.5): the base of the simple and the
 * composite fonts.
 */
public abstract class FontDictionary extends FontBase {
    protected FontDictionary(PdfDictionary dictionary) {
        super(dictionary);
    }
}
