package com.belvovio.watermark.internal.core.api.impl.engine.pdf;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.SizeF;

/**
 * A font at a size for text fragments: a face (at size 1) with its style flags (1 bold, 2
 * italic). Text is measured by the face's advances and its ascent plus descent.
 */
public class PdfFont {
    static final java.awt.font.FontRenderContext RENDER_CONTEXT = new java.awt.font.FontRenderContext(null, true, true);

    private final float size;
    private final int flags;
    private final java.awt.Font face;
    private final PdfFontMetrics metrics;

    public PdfFont(float size, int flags, java.awt.Font face) {
        this.size = size;
        this.flags = flags;
        int style = ((flags & 1) != 0 ? java.awt.Font.BOLD : 0) | ((flags & 2) != 0 ? java.awt.Font.ITALIC : 0);
        this.face = face.getStyle() == style ? face : face.deriveFont(style);
        this.metrics = new PdfFontMetrics(this.face);
    }

    public float getSize() {
        return this.size;
    }

    public int getFlags() {
        return this.flags;
    }

    /** The face at the font's size. */
    public java.awt.Font getFace() {
        return this.face.deriveFont(this.size);
    }

    public PdfFontMetrics getMetrics() {
        return this.metrics;
    }

    /** The advance width of the text and the line height (ascent plus descent) at the font's size. */
    public SizeF measureString(String text) {
        java.awt.Font sized = getFace();
        java.awt.font.LineMetrics line = sized.getLineMetrics(text, RENDER_CONTEXT);
        float width = text.isEmpty() ? 0f : (float) sized.getStringBounds(text, RENDER_CONTEXT).getWidth();
        return new SizeF(width, line.getAscent() + line.getDescent());
    }
}
