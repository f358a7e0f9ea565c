package com.belvovio.watermark.internal.core.api.impl.engine.pdf;

/** The advance widths of a font's characters. */
public class PdfFontMetrics {
    private final java.awt.Font face;

    PdfFontMetrics(java.awt.Font face) {
        this.face = face;
    }

    /** The advance of the character at the size. */
    public float getCharWidth(char ch, float size) {
        java.awt.Font sized = this.face.deriveFont(size);
        return (float) sized.getStringBounds(String.valueOf(ch), PdfFont.RENDER_CONTEXT).getWidth();
    }
}
