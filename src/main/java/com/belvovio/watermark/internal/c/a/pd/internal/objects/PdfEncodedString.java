package com.belvovio.watermark.internal.c.a.pd.internal.objects;

import com.belvovio.watermark.internal.pdf.internal.objects.PdfOwner;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfReference;

/**
 * A string object of a text in the codes of the font it is shown in (ISO 32000-1, 9.4.3): one
 * character a byte.
 */
public class PdfEncodedString extends PdfReference {
    public PdfEncodedString(PdfOwner owner, String codes) {
        super(owner, codes);
    }
}
