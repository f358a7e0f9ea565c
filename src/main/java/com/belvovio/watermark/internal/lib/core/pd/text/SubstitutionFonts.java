package com.belvovio.watermark.internal.lib.core.pd.text;

import com.belvovio.watermark.internal.pdf.internal.fontdefinitions.Document2;

/** The substitute fonts found for font substitutions. */
public final class SubstitutionFonts {
    private SubstitutionFonts() {
    }

    /** The font found for the substitution, or null before one is found. */
    public static Document2 getFont(FontSubstitution substitution) {
        return substitution.getFont();
    }

    public static void setFont(FontSubstitution substitution, Document2 font) {
        substitution.setFont(font);
    }
}
