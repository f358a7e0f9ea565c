package com.belvovio.watermark.internal.c.a.pd.internal.fontrules;

import com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontDictionary;
import com.belvovio.watermark.internal.lib.core.pd.internal.fontsearch.FieldEndNode;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDocument;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfReference;

/**
 * The last rule: any font of the resources that encodes the text, else an installed font that
 * covers it.
 */
public class FontDefaultRule extends FontRule {
    private final FieldEndNode fallback = new FieldEndNode(null);

    @Override
    public boolean tryFind(String text, PdfDocument document, int searchDepth, boolean useResourceSearch,
            boolean isDefaultSearch, PdfReference[] fontFlags, FontDictionary[] foundFont, String[] resourceName) {
        return fallback.tryFind(text, document, searchDepth, useResourceSearch, isDefaultSearch, fontFlags, foundFont, resourceName);
    }
}
