package com.belvovio.watermark.internal.c.a.pd.internal.fontsources;

import com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontBase;
import com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontDictionary;
import com.belvovio.watermark.internal.lib.core.pd.internal.fontsearch.Slot;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDocument;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfReference;

/**
 * A font of the name given (or of the font given's name): one of the resources, else the
 * installed font of the name.
 */
public class FontNameSource extends FontSource {
    private final Slot byName;

    public FontNameSource(String fontName) {
        this.byName = new Slot(fontName);
    }

    public FontNameSource(FontBase font) {
        this(font == null ? null : font.getFontName());
    }

    @Override
    public boolean tryFind(String text, PdfDocument document, int searchDepth, boolean useResourceSearch,
            boolean isDefaultSearch, PdfReference[] fontFlags, FontDictionary[] foundFont, String[] resourceName) {
        return byName.tryFind(text, document, searchDepth, useResourceSearch, isDefaultSearch, fontFlags, foundFont, resourceName);
    }
}
