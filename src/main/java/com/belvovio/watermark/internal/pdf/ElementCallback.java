package com.belvovio.watermark.internal.pdf;

/**
 * What a document is told through when one of its fonts is replaced by another (the font
 * substitution notice).
 */
interface ElementCallback {
    /**
     * The font was replaced by the other font.
     */
    void onElementChanged(PdfFont font, PdfFont replacement);

    /**
     * Whether anyone listens for the notice.
     */
    boolean hasListeners();
}
