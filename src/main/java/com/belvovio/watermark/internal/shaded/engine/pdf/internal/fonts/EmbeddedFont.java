package com.belvovio.watermark.internal.shaded.engine.pdf.internal.fonts;

import com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontBase;
import com.belvovio.watermark.internal.pdf.PdfFont;

/**
 * A font made in a document for a text another font could not show: it knows the font it stands
 * in for.
 */
public interface EmbeddedFont {
    /** The font of the document the text was in. */
    void setReferenceFont(FontBase font);

    /** The font the text was asked in. */
    void setPdfFont(PdfFont font);
}
