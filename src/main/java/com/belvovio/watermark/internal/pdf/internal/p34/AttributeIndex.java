package com.belvovio.watermark.internal.pdf.internal.p34;

import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;

/**
 * The font data of a resource dictionary (ISO 32000-1, 7.8.3): a view of the dictionary, whose
 * /Font entry names the font resources by resource name.
 */
public class AttributeIndex extends PdfDictionary {
    public AttributeIndex(PdfDictionary resources) {
        super(resources);
    }

    /**
     * The font resources: the /Font dictionary, or null when the resources have none.
     */
    public PdfDictionary getFonts() {
        PdfEntry fonts = get("Font");
        return fonts == null ? null : fonts.getObject().getDictionary();
    }
}
