package com.belvovio.watermark.internal.pdf.internal.resources;

import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;

/**
 * A resource dictionary (ISO 32000-1, 7.8.3): a view of the dictionary that names the resources
 * of a content stream.
 */
public class ResourceDictionary extends PdfDictionary {
    public ResourceDictionary(PdfDictionary resources) {
        super(resources);
    }
}
