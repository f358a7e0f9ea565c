package com.belvovio.watermark.internal.pdf.internal.inlineimage;

import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfOwner;

/**
 * The parameters of an inline image, written between BI and ID (ISO 32000-1 8.9.7), with the
 * abbreviated keys and values of Tables 93 and 94 as they stand.
 */
public class InlineImageDictionary extends PdfDictionary {
    public InlineImageDictionary(PdfOwner owner) {
        super(owner);
    }
}
