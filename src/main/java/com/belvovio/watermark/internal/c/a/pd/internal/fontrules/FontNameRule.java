package com.belvovio.watermark.internal.c.a.pd.internal.fontrules;

import com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontDictionary;
import com.belvovio.watermark.internal.lib.core.pd.internal.fontsearch.Slot;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDocument;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfReference;

/**
 * A font of the name given (the field font): one of the resources, else the
 * installed font of the name.
 */
public class FontNameRule extends FontRule {
    private final Slot byName;

    public FontNameRule(String fontName) {
        this.byName = new Slot(fontName);
    }

    @Override
    public boolean tryFind(String text, PdfDocument document, int searchDepth, boolean useResourceSearch,
            boolean isDefaultSearch, PdfReference[] fontFlags, FontDictionary[] foundFont, String[] resourceName) {
        return byName.tryFind(text, document, searchDepth, useResourceSearch, isDefaultSearch, fontFlags, foundFont, resourceName);
    }
}
