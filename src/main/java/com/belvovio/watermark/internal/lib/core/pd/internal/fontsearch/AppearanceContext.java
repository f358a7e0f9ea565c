package com.belvovio.watermark.internal.lib.core.pd.internal.fontsearch;

import com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontDictionary;
import com.belvovio.watermark.internal.fonts.resolution.FontResolver;
import com.belvovio.watermark.internal.lib.core.pd.text.FontSubstitution;
import com.belvovio.watermark.internal.lib.core.pd.text.SubstitutionFonts;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDocument;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfReference;
import com.belvovio.watermark.internal.pdf.internal.p77.PdfPageFactory;

/**
 * Finds the substitute of a font (its registered substitution, a CJK font for a CJK composite
 * font, else the default font of its name: FontResolver.findFontForDescriptor), made as a font of
 * the document where it shows the text.
 */
public class AppearanceContext extends AttributeIndex {
    private final FontDictionary font;

    public AppearanceContext(FontDictionary font) {
        this.font = font;
    }

    @Override
    public boolean tryFind(String text, PdfDocument document, int searchDepth, boolean useResourceSearch,
            boolean isDefaultSearch, PdfReference[] fontFlags, FontDictionary[] foundFont, String[] resourceName) {
        if (font == null || !isDefaultSearch) {
            return false;
        }
        FontSubstitution substitution = FontResolver.findFontForDescriptor(font);
        return substitution != null && createFor(text, document,
                PdfPageFactory.toFontProgram(SubstitutionFonts.getFont(substitution)), fontFlags, foundFont, resourceName);
    }
}
