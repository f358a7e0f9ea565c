package com.belvovio.watermark.internal.pdf.internal.p34;

import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;

/**
 * The font data of a resource dictionary (ISO 32000-1, 7.8.3): a view of the dictionary, whose
 * /Font entry names the font resources by resource name.
 */
public class AttributeIndex extends PdfDictionary {
    public AttributeIndex(PdfDictionary resources) {
        super(resources);
    }
}
