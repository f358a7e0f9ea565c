package com.belvovio.watermark.internal.lib.core.pd.text;

/** The substitution of one font, named as the document names it, by another named font. */
public class NamedFontSubstitution extends FontSubstitution {
    private final String originalFontName;
    private final String substitutionFontName;

    public NamedFontSubstitution(String originalFontName, String substitutionFontName) {
        this.originalFontName = originalFontName;
        this.substitutionFontName = substitutionFontName;
    }

    public String getOriginalFontName() {
        return originalFontName;
    }

    public String getSubstitutionFontName() {
        return substitutionFontName;
    }
}
