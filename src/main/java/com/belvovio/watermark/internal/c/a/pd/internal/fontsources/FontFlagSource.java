/*
 * Builds one FieldEndNode over the given font when constructed and forwards each tryFind call to
 * it with every argument as received. The answer and the output arrays come entirely from that
 * node, and this class adds no filtering of its own.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.fontsources;

import com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontBase;
import com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontDictionary;
import com.belvovio.watermark.internal.lib.core.pd.internal.fontsearch.FieldEndNode;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDocument;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfReference;

/**
 * The last source: any font of the resources that encodes the text, else an installed font that
 * covers it.
 */
public class FontFlagSource extends FontSource {
    private final FieldEndNode fallback;

    public FontFlagSource(FontBase font) {
        // Only a FontDictionary is handed on. A null font, or any other FontBase, becomes null
        // rather than causing a ClassCastException.
        this.fallback = new FieldEndNode(font instanceof FontDictionary ? (FontDictionary) font : null);
    }

    @Override
    public boolean tryFind(String text, PdfDocument document, int searchDepth, boolean useResourceSearch,
            boolean isDefaultSearch, PdfReference[] fontFlags, FontDictionary[] foundFont, String[] resourceName) {
        return fallback.tryFind(text, document, searchDepth, useResourceSearch, isDefaultSearch, fontFlags, foundFont, resourceName);
    }
}
