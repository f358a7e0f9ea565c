package com.belvovio.watermark.internal.lib.core.pd.internal.fontsearch;

import com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontDictionary;
import com.belvovio.watermark.internal.fonts.resolution.FontResolver;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDocument;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfReference;

/**
 * The last way of finding a font for a text: any font of the document's resources that encodes
 * it, else an installed font that covers it (FontResolver.resolveFont), in the style of the font
 * looked for.
 */
public class FieldEndNode extends AttributeIndex {
    private final FontDictionary font;

    public FieldEndNode(FontDictionary font) {
        this.font = font;
    }

    @Override
    public boolean tryFind(String text, PdfDocument document, int searchDepth, boolean useResourceSearch,
            boolean isDefaultSearch, PdfReference[] fontFlags, FontDictionary[] foundFont, String[] resourceName) {
        if (!isDefaultSearch) {
            return useResourceSearch && findInResources(text, document, candidate -> true, fontFlags, foundFont, resourceName);
        }
        FontResolver.resolveFont(text, document, fontFlags, foundFont, resourceName,
                font == null ? 0 : FontResolver.styleOf(font.getFontName()));
        return foundFont[0] != null;
    }

    /** The font the search looked for. */
    public FontDictionary getFont() {
        return font;
    }
}
