package com.belvovio.watermark.internal.lib.core.pd.text;

import com.belvovio.watermark.internal.pdf.PdfFont;

/**
 * The substitution of a category of fonts: the fonts of its categories (a number the resolver
 * switches on) are looked up by their own names and, in category 1, replaced by the default
 * font where none is installed.
 */
public class CategoryFontSubstitution extends FontSubstitution {
    private final int fontCategories;
    private final PdfFont defaultFont;

    public CategoryFontSubstitution(int fontCategories, PdfFont defaultFont) {
        this.fontCategories = fontCategories;
        this.defaultFont = defaultFont;
    }

    public int getFontCategories() {
        return fontCategories;
    }

    public PdfFont getDefaultFont() {
        return defaultFont;
    }
}
