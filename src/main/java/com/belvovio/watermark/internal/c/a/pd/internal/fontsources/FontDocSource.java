/*
 * Wraps the given font and its resource name in one Container2 when built, then passes every
 * tryFind call to it with all arguments unchanged. The result and any filled output arrays
 * therefore come wholly from that object. The source keeps no other state.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.fontsources;

import com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontBase;
import com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontDictionary;
import com.belvovio.watermark.internal.lib.core.pd.internal.fontsearch.Container2;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDocument;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfReference;

/**
 * The font of the text state under its resource name (Tf, ISO 32000-1, 9.3.1), where it encodes
 * the text.
 */
public class FontDocSource extends FontSource {
    private final Container2 current;

    public FontDocSource(FontBase font, String resourceName) {
        // The instanceof check keeps the cast from throwing. A null font, or a FontBase that is
        // not a FontDictionary, reaches Container2 as null while the resource name is still kept.
        this.current = new Container2(font instanceof FontDictionary ? (FontDictionary) font : null, resourceName);
    }

    @Override
    public boolean tryFind(String text, PdfDocument document, int searchDepth, boolean useResourceSearch,
            boolean isDefaultSearch, PdfReference[] fontFlags, FontDictionary[] foundFont, String[] resourceName) {
        return current.tryFind(text, document, searchDepth, useResourceSearch, isDefaultSearch, fontFlags, foundFont, resourceName);
    }
}
