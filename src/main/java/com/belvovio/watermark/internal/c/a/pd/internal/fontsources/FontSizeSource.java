package com.belvovio.watermark.internal.c.a.pd.internal.fontsources;

import com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDocument;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfReference;

/**
 * A font of the resources of the same kind as the font given: the same Flags of its font
 * descriptor (ISO 32000-1, Table 123: fixed pitch, serif, symbolic, script, italic...).
 */
public class FontSizeSource extends FontSource {
    private final int flags;

    public FontSizeSource(int flags) {
        this.flags = flags;
    }

    @Override
    public boolean tryFind(String text, PdfDocument document, int searchDepth, boolean useResourceSearch,
            boolean isDefaultSearch, PdfReference[] fontFlags, FontDictionary[] foundFont, String[] resourceName) {
        return useResourceSearch && findInResources(text, document, font -> font.getFontFlags() == flags,
                fontFlags, foundFont, resourceName);
    }
}
