/*
 * Looks for a font by a name given at construction, in two steps, each gated by its flag. First it
 * takes a resource font whose reduced name equals the reduced name and which encodes the text.
 * Failing that, it takes the font FontRegistry holds under the exact name and makes a document
 * font from it.
 */
package com.belvovio.watermark.internal.lib.core.pd.internal.fontsearch;

import com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontDictionary;
import com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontRegistry;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDocument;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfReference;
import com.belvovio.watermark.internal.pdf.internal.p77.PdfPageFactory;

/**
 * Finds a font by its name: a font of the document's resources of that name, else the installed
 * font of the name.
 */
public class Slot extends AttributeIndex {
    private final String fontName;

    public Slot(String fontName) {
        this.fontName = fontName;
    }

    @Override
    public boolean tryFind(String text, PdfDocument document, int searchDepth, boolean useResourceSearch,
            boolean isDefaultSearch, PdfReference[] fontFlags, FontDictionary[] foundFont, String[] resourceName) {
        final String wanted = plainName(fontName);
        if (useResourceSearch && findInResources(text, document, font -> wanted.equals(plainName(font.getFontName())),
                fontFlags, foundFont, resourceName)) {
            return true;
        }
        // A null name still reaches the resource step, where plainName turns it into an empty
        // string, but it never goes to the registry.
        return isDefaultSearch && fontName != null
                && createFor(text, document, PdfPageFactory.toFontProgram(FontRegistry.getInstance().getFont(fontName)),
                        fontFlags, foundFont, resourceName);
    }
}
