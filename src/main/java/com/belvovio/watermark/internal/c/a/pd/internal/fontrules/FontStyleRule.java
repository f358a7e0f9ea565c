/*
 * Looks for a font by family rather than by exact name: the constructor strips the style words
 * from the given name once, and tryFind hands all its arguments to a Slot built on that family
 * name.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.fontrules;

import com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontDictionary;
import com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontRegistry;
import com.belvovio.watermark.internal.lib.core.pd.internal.fontsearch.Slot;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDocument;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfReference;

/**
 * A font of the family of the name given: the name without its style words (Bold, Italic...).
 */
public class FontStyleRule extends FontRule {
    private final Slot byFamily;

    public FontStyleRule(String fontName) {
        // A null name goes to the Slot as null instead of being stripped.
        this.byFamily = new Slot(fontName == null ? null : FontRegistry.stripStyleWords(fontName));
    }

    @Override
    public boolean tryFind(String text, PdfDocument document, int searchDepth, boolean useResourceSearch,
            boolean isDefaultSearch, PdfReference[] fontFlags, FontDictionary[] foundFont, String[] resourceName) {
        return byFamily.tryFind(text, document, searchDepth, useResourceSearch, isDefaultSearch, fontFlags, foundFont, resourceName);
    }
}
