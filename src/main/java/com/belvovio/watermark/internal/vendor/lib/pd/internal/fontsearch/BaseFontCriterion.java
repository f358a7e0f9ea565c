/*
 * Matches a font by the name taken from a PdfBoolean. The constructor wraps that name in a Slot,
 * and tryFind hands every argument to that Slot unchanged, so the result comes from it.
 */
package com.belvovio.watermark.internal.vendor.lib.pd.internal.fontsearch;

import com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontDictionary;
import com.belvovio.watermark.internal.lib.core.pd.internal.fontsearch.Slot;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfBoolean;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDocument;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfReference;

/**
 * A font of the BaseFont name given (ISO 32000-1, Table 111), subset tag aside.
 */
public class BaseFontCriterion extends FontCriterion {
    private final Slot byName;

    public BaseFontCriterion(PdfBoolean baseFont) {
        // A null baseFont gives the Slot a null name instead of failing here.
        this.byName = new Slot(baseFont == null ? null : baseFont.getName());
    }

    @Override
    public boolean tryFind(String text, PdfDocument document, int searchDepth, boolean useResourceSearch,
            boolean isDefaultSearch, PdfReference[] fontFlags, FontDictionary[] foundFont, String[] resourceName) {
        // The fontFlags, foundFont and resourceName arrays pass through as they are, so whatever
        // the Slot writes into them reaches the caller.
        return byName.tryFind(text, document, searchDepth, useResourceSearch, isDefaultSearch, fontFlags, foundFont, resourceName);
    }
}
