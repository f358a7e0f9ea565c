package com.belvovio.watermark.internal.vendor.lib.pd.internal.fontsearch;

import com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontBase;
import com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontDictionary;
import com.belvovio.watermark.internal.lib.core.pd.internal.fontsearch.Slot;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDocument;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfReference;

/**
 * A font of the name given (or of the name of the font given): a font of the resources of that
 * name, else the installed font of the name.
 */
public class NameFontCriterion extends FontCriterion {
    private final Slot byName;

    public NameFontCriterion(String fontName) {
        this.byName = new Slot(fontName);
    }

    public NameFontCriterion(FontBase font) {
        this(font == null ? null : font.getFontName());
    }

    @Override
    public boolean tryFind(String text, PdfDocument document, int searchDepth, boolean useResourceSearch,
            boolean isDefaultSearch, PdfReference[] fontFlags, FontDictionary[] foundFont, String[] resourceName) {
        return byName.tryFind(text, document, searchDepth, useResourceSearch, isDefaultSearch, fontFlags, foundFont, resourceName);
    }
}
