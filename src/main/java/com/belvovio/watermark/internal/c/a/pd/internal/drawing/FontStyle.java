package com.belvovio.watermark.internal.c.a.pd.internal.drawing;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;
import java.awt.geom.Rectangle2D;

/**
 * A font of a family, size (in points) and style (bits as .NET FontStyle: 1 bold, 2 italic)
 * that text is drawn and measured with; measured through the platform's font of that family.
 */
public final class FontStyle {
    public static final int BOLD = 1;
    public static final int ITALIC = 2;

    private static final FontRenderContext CONTEXT = new FontRenderContext(null, true, true);

    private final String family;
    private final float size;
    private final int style;
    private final Font font;

    public FontStyle(String family, float size, int style) {
        this.family = family;
        this.size = size;
        this.style = style;
        int awtStyle = ((style & BOLD) != 0 ? Font.BOLD : 0) | ((style & ITALIC) != 0 ? Font.ITALIC : 0);
        this.font = new Font(family, awtStyle, 1).deriveFont(size);
    }

    public String getFamily() {
        return this.family;
    }

    public float getSize() {
        return this.size;
    }

    public int getStyle() {
        return this.style;
    }

    public boolean isBold() {
        return (this.style & BOLD) != 0;
    }

    public boolean isItalic() {
        return (this.style & ITALIC) != 0;
    }

    /**
     * The advance width of the text and the height of a line of the font (ascent, descent and
     * leading).
     */
    public PaperSize measureString(String text) {
        Rectangle2D bounds = this.font.getStringBounds(text, CONTEXT);
        LineMetrics metrics = this.font.getLineMetrics(text, CONTEXT);
        return new PaperSize((float) bounds.getWidth(), metrics.getHeight());
    }
}
