package com.belvovio.watermark.internal.c.a.pd.internal.resources;

import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.ResourceFontsDocument;

/**
 * The fonts of a resource dictionary (an appearance stream's, ISO 32000-1, 12.5.5) as the font
 * search sees them: the document of the resources, whose fonts are those of their Font
 * dictionary.
 */
public class FontResources extends ResourceFontsDocument {
    public FontResources(PdfDictionary resources) {
        super(resources.getRoot(), resources);
    }
}
