package com.belvovio.watermark.internal.c.a.pd.internal.fonts;

import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;

/**
 * A font of a document whose glyphs are drawn as images rather than from a font program, so no
 * subset of it is made.
 */
public abstract class ImageData extends FontBase {
    protected ImageData(PdfDictionary dictionary) {
        super(dictionary);
    }
}
