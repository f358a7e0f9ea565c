package com.belvovio.watermark.internal.c.a.pd.internal.sources;

import com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontDictionary;
import com.belvovio.watermark.internal.lib.core.pd.internal.fontsearch.Slot;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDocument;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfReference;

/**
 * A font of the name given (the DA font, ISO 32000-1, 12.7.3.3): one of the resources, else the
 * installed font of the name.
 */
public class FontSourceByName extends FontSource {
    private final Slot byName;

    public FontSourceByName(String fontName) {
        this.byName = new Slot(fontName);
    }

    @Override
    public boolean tryFind(String text, PdfDocument document, int searchDepth, boolean useResourceSearch,
            boolean isDefaultSearch, PdfReference[] fontFlags, FontDictionary[] foundFont, String[] resourceName) {
        return byName.tryFind(text, document, searchDepth, useResourceSearch, isDefaultSearch, fontFlags, foundFont, resourceName);
    }
}
