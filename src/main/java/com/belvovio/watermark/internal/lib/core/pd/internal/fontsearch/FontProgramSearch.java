/*
 * Looks for a font for a given font program in two steps, each gated by its flag. First it takes a
 * resource font whose name matches the program's name once both are reduced by plainName. Failing
 * that, it makes a new font from the program itself.
 */
package com.belvovio.watermark.internal.lib.core.pd.internal.fontsearch;

import com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontDictionary;
import com.belvovio.watermark.internal.pdf.internal.fontprograms.FontProgram;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDocument;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfReference;

/**
 * Finds the font of a font program: a font of the document's resources of the program's name,
 * else a font made for the program.
 */
public class FontProgramSearch extends AttributeIndex {
    private final FontProgram program;

    public FontProgramSearch(FontProgram program) {
        this.program = program;
    }

    @Override
    public boolean tryFind(String text, PdfDocument document, int searchDepth, boolean useResourceSearch,
            boolean isDefaultSearch, PdfReference[] fontFlags, FontDictionary[] foundFont, String[] resourceName) {
        if (program == null) {
            return false;
        }
        // For example, a resource font named ABCDEF+Arial-Bold matches a program named Arial Bold,
        // because both reduce to arialbold.
        final String wanted = plainName(program.getName());
        if (useResourceSearch && findInResources(text, document, font -> wanted.equals(plainName(font.getFontName())),
                fontFlags, foundFont, resourceName)) {
            return true;
        }
        return isDefaultSearch && createFor(text, document, program, fontFlags, foundFont, resourceName);
    }
}
