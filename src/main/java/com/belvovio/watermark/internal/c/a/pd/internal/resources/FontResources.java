package com.belvovio.watermark.internal.c.a.pd.internal.resources;

import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.ResourceFontsDocument;

/**
 * The fonts of a resource dictionary (an appearance stream's, ISO 32000-1, 12.5.5) as the font
 * search sees them: the document of the resources, whose fonts are those of their Font
 * dictionary.
 */
public class FontResources extends ResourceFontsDocument {
    public FontResources(PdfDictionary resources) {
        super(resources.getRoot(), resources);
    }

    /**
     * The font of the resources for a font in a style (bit 1 bold, bit 2 italic): a font of the
     * Font dictionary of the styled font's name, else one made there for its program; null for
     * no font.
     */
    public com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontMatch lookup(
            com.belvovio.watermark.internal.pdf.PdfFont font, int style) {
        if (font == null) {
            return null;
        }
        com.belvovio.watermark.internal.pdf.PdfFont styled = style == 0 ? null
                : com.belvovio.watermark.internal.pdf.FontFactory.createFont(font.getFontName(), style);
        com.belvovio.watermark.internal.pdf.PdfFont wanted = styled != null ? styled : font;
        String name = plain(wanted.getFontName());
        PdfDictionary fonts = getFontResources();
        for (String key : fonts.keys()) {
            com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontBase candidate =
                    com.belvovio.watermark.internal.pdf.internal.p77.PdfPageFactory.createFont(fonts.get(key));
            if (candidate != null && name.equals(plain(candidate.getFontName()))) {
                return new com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontMatch(candidate, key);
            }
        }
        if (wanted.getEffectiveProgram() == null) {
            return null;
        }
        String[] key = new String[1];
        com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontBase made =
                com.belvovio.watermark.internal.pdf.internal.fonts.FontResourceFactory.forResources(fonts)
                        .createFont(fonts, wanted.getEffectiveProgram(), false, key);
        return new com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontMatch(made, key[0]);
    }

    private static String plain(String name) {
        return name == null ? "" : name.replace(" ", "").toLowerCase(java.util.Locale.ROOT);
    }
}
