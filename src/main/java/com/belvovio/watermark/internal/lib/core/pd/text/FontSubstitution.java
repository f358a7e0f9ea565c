package com.belvovio.watermark.internal.lib.core.pd.text;

import com.belvovio.watermark.internal.pdf.internal.fontdefinitions.Document2;

/**
 * A font substitution: what is drawn in place of a font that a document names but does not
 * hold. The kinds say which fonts they replace and by what; the substitute font found for a
 * substitution is kept with it.
 */
public class FontSubstitution {
    private Document2 font;

    Document2 getFont() {
        return font;
    }

    void setFont(Document2 value) {
        this.font = value;
    }
}
