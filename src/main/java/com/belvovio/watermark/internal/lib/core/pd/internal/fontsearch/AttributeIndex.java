package com.belvovio.watermark.internal.lib.core.pd.internal.fontsearch;

import com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDocument;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfReference;

/**
 * A way of finding the font a text is shown in: the font search tries its handlers in turn and
 * takes the font of the first that finds one.
 */
public abstract class AttributeIndex {
    /**
     * Looks for a font of the document (its font resources, where useResourceSearch is set) or
     * one made from an installed font (where isDefaultSearch is set) that encodes the text: the
     * encoded text goes into fontFlags[0], the font into foundFont[0], its resource name into
     * resourceName[0]; whether one was found.
     */
    public abstract boolean tryFind(String text, PdfDocument document, int searchDepth, boolean useResourceSearch,
            boolean isDefaultSearch, PdfReference[] fontFlags, FontDictionary[] foundFont, String[] resourceName);

    /**
     * The first font of the document's font resources that the test accepts and that encodes the
     * text.
     */
    protected static boolean findInResources(String text, PdfDocument document, FontTest test,
            PdfReference[] fontFlags, FontDictionary[] foundFont, String[] resourceName) {
        com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary fonts = document.getFontResources();
        if (fonts == null) {
            return false;
        }
        for (String key : fonts.keys()) {
            FontDictionary font = com.belvovio.watermark.internal.pdf.internal.p77.PdfPageFactory.toFont(fonts.get(key));
            if (font != null && test.accepts(font)
                    && com.belvovio.watermark.internal.fonts.resolution.FontResolver.isCompatibleFontName(font, text, fontFlags)) {
                foundFont[0] = font;
                resourceName[0] = key;
                return true;
            }
        }
        return false;
    }

    /**
     * A font made in the document's font resources for the program, where the program shows the
     * text.
     */
    protected static boolean createFor(String text, PdfDocument document,
            com.belvovio.watermark.internal.pdf.internal.fontprograms.FontProgram program,
            PdfReference[] fontFlags, FontDictionary[] foundFont, String[] resourceName) {
        if (program == null || !com.belvovio.watermark.internal.fonts.resolution.FontResolver.canDisplayText(program, text)) {
            return false;
        }
        FontDictionary font = com.belvovio.watermark.internal.lib.core.pd.internal.fonts.FontDictionaryFactory
                .forDocument(document).createFont(document, program, true, resourceName);
        if (font == null || !font.tryEncode(text, fontFlags)) {
            resourceName[0] = null;
            return false;
        }
        foundFont[0] = font;
        return true;
    }

    /** Which fonts of the resources a handler takes. */
    protected interface FontTest {
        boolean accepts(FontDictionary font);
    }

    /** The name without a subset tag, spaces, commas and hyphens, in lower case, to compare names. */
    protected static String plainName(String name) {
        if (name == null) {
            return "";
        }
        String plain = name.length() > 7 && name.charAt(6) == '+' ? name.substring(7) : name;
        return plain.replace(" ", "").replace(",", "").replace("-", "").toLowerCase(java.util.Locale.ROOT);
    }
}
