package com.belvovio.watermark.internal.content.core.render.internal.graphics;

import com.belvovio.watermark.internal.drawing.FloatSize;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;
import java.awt.geom.Rectangle2D;

/**
 * A font that a metafile device context draws and measures text with, over a java.awt font: the
 * size is the em height in the context's logical units, the style the GDI style bits (0x01 bold,
 * 0x02 italic, 0x04 underline, 0x08 strike-out).
 */
public class TextFont {
    private static final FontRenderContext RENDER_CONTEXT = new FontRenderContext(null, true, true);

    private final Font font;
    private final int style;
    private GlyphSource source;

    public TextFont(Font font, int style) {
        this.font = font;
        this.style = style;
    }

    public final Font getFont() {
        return this.font;
    }

    public final String getName() {
        return this.font.getName();
    }

    public final float getSize() {
        return this.font.getSize2D();
    }

    public final int getStyle() {
        return this.style;
    }

    /**
     * The distance from the top of the cell to the baseline.
     */
    public final float getAscent() {
        return this.getLineMetrics().getAscent();
    }

    /**
     * The distance from the baseline to the bottom of the cell.
     */
    public final float getDescent() {
        return this.getLineMetrics().getDescent();
    }

    /**
     * The advance width of the text and the height of the cell.
     */
    public final FloatSize measureText(String text) {
        if (text == null || text.length() == 0)
            return new FloatSize(0, this.getAscent() + this.getDescent());
        Rectangle2D bounds = this.font.getStringBounds(text, RENDER_CONTEXT);
        LineMetrics metrics = this.font.getLineMetrics(text, RENDER_CONTEXT);
        return new FloatSize((float) bounds.getWidth(), metrics.getAscent() + metrics.getDescent());
    }

    /**
     * The glyphs of the font program, to read text given as glyph indices.
     */
    public final GlyphSource getSource() {
        if (this.source == null)
            this.source = new GlyphSource(this.font, RENDER_CONTEXT);
        return this.source;
    }

    private LineMetrics getLineMetrics() {
        return this.font.getLineMetrics("Xg", RENDER_CONTEXT);
    }

    /**
     * The em height (as getSize).
     */
    public final float getFontSize() {
        return getSize();
    }
}
