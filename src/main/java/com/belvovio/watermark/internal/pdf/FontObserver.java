package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontBase;
import com.belvovio.watermark.internal.pdf.internal.fontsources.FontSource;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfOwner;

/**
 * Told when text is shown in another font than the one asked for (a font substitution): a font of
 * a document replaced by another, or a font asked of the registry answered with another.
 */
interface FontObserver {
    /**
     * The font of the document was replaced by the target font.
     */
    void onFontChanged(FontBase source, FontBase target, PdfOwner document);

    /**
     * The font asked for (null where none was found) was answered with the target font.
     */
    void onFontReplaced(FontSource source, FontSource target);
}
