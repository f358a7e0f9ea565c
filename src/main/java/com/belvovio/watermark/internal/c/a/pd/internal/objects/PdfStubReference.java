package com.belvovio.watermark.internal.c.a.pd.internal.objects;

import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfOwner;

/**
 * A new dictionary made to be an indirect object (ISO 32000-1, 7.3.10) of its owner's document
 * once it is numbered, and referred to from the dictionaries that name it.
 */
public class PdfStubReference extends PdfDictionary {
    public PdfStubReference(PdfOwner owner) {
        super(owner);
    }
}
