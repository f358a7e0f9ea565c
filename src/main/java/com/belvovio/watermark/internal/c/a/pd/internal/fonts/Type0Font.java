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
}
