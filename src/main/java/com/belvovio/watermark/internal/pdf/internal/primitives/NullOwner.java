package com.belvovio.watermark.internal.pdf.internal.primitives;

import com.belvovio.watermark.internal.pdf.internal.objects.PdfIndirectReference;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfOwner;

/**
 * The owner of direct objects that belong to no document and no indirect object.
 */
public class NullOwner implements PdfOwner {
    @Override
    public PdfIndirectReference getReference() {
        return null;
    }
}
