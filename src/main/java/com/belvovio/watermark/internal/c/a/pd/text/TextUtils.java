package com.belvovio.watermark.internal.c.a.pd.text;

import com.belvovio.watermark.internal.lib.core.pd.text.FontSubstitution;
import com.belvovio.watermark.internal.lib.core.pd.text.SubstitutionFonts;
import com.belvovio.watermark.internal.pdf.internal.fontprograms.FontProgram;
import com.belvovio.watermark.internal.pdf.internal.p77.PdfPageFactory;

/**
 * Text helpers of the font substitution.
 */
public final class TextUtils {
    private TextUtils() {
    }

    /** The font program of the font a substitution names, read from its file; null without one. */
    public static FontProgram convert(FontSubstitution substitution) {
        return substitution == null ? null : PdfPageFactory.toFontProgram(SubstitutionFonts.getFont(substitution));
    }
}
