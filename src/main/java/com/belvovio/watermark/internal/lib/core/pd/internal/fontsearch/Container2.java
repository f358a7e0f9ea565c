/*
 * Lets a font search keep the font a text already has. The search flags and depth are ignored, and
 * the font is taken with the resource name given at construction wherever
 * FontResolver.isCompatibleFontName accepts it for the text.
 */
package com.belvovio.watermark.internal.lib.core.pd.internal.fontsearch;

import com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontDictionary;
import com.belvovio.watermark.internal.fonts.resolution.FontResolver;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDocument;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfReference;

/**
 * Finds the font a text already has, under its resource name, where it encodes the text.
 */
public class Container2 extends AttributeIndex {
    private final FontDictionary font;
    private final String resourceName;

    public Container2(FontDictionary font, String resourceName) {
        this.font = font;
        this.resourceName = resourceName;
    }

    @Override
    public boolean tryFind(String text, PdfDocument document, int searchDepth, boolean useResourceSearch,
            boolean isDefaultSearch, PdfReference[] fontFlags, FontDictionary[] foundFont, String[] resourceName) {
        // A null font, or one that can't encode the text, leaves the out arrays unset and returns
        // false, so the search tries its next handler.
        if (font == null || !FontResolver.isCompatibleFontName(font, text, fontFlags)) {
            return false;
        }
        foundFont[0] = font;
        resourceName[0] = this.resourceName;
        return true;
    }
}
