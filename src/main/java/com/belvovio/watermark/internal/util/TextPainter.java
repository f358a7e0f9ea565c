package com.belvovio.watermark.internal.util;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.font.LineMetrics;
import java.awt.geom.Rectangle2D;

/**
 * Paints a text node with the graphics' current colour: its glyph codes where the node has them,
 * else its characters, and the underline and strikeout lines its font asks for. An instance paints
 * on the pixels of a raster image.
 */
public final class TextPainter {
    private Graphics2D canvas;

    /** A painter on the raster image's pixels, until it is disposed. */
    public TextPainter(ImageSignatureChecker image) {
        this.canvas = image.getBitmap().createGraphics();
    }

    /** Fills the rectangle (in pixels) with the colour. */
    public void fill(com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2 color, int x, int y, int width,
            int height) {
        canvas.setColor(new java.awt.Color(color.toArgb(), true));
        canvas.fillRect(x, y, width, height);
    }

    public void dispose() {
        if (canvas != null) {
            canvas.dispose();
            canvas = null;
        }
    }

    /**
     * Draws the glyph codes at the baseline origin. Where the pass was given no rendering hints
     * (hintsEmpty), text is anti-aliased.
     */
    public static void drawGlyphs(Graphics2D graphics, TextNode textNode, int[] glyphs, Font font, float x, float y,
            boolean hintsEmpty) {
        if (glyphs == null || glyphs.length == 0) {
            return;
        }
        if (hintsEmpty) {
            graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        }
        graphics.drawGlyphVector(font.createGlyphVector(graphics.getFontRenderContext(), glyphs), x, y);
    }

    /** Draws the characters where the node has no glyph codes. */
    public static void drawText(Graphics2D graphics, TextNode textNode, Font font, float x, float y) {
        int[] glyphs = textNode.getGlyphs();
        String text = textNode.getText();
        if ((glyphs == null || glyphs.length == 0) && text != null && text.length() > 0) {
            graphics.setFont(font);
            graphics.drawString(text, x, y);
        }
    }

    /** Draws the underline and strikeout of the run at the font's offsets and thicknesses. */
    public static void drawDecorations(Graphics2D graphics, TextNode textNode, Font font, float x, float y) {
        FontInfo fontInfo = textNode.getFontInfo();
        if (!fontInfo.isUnderline() && !fontInfo.isStrikeout()) {
            return;
        }
        String text = textNode.getText() != null ? textNode.getText() : "";
        LineMetrics metrics = font.getLineMetrics(text, graphics.getFontRenderContext());
        float width = (float) measure(graphics, textNode, font);
        if (fontInfo.isUnderline()) {
            graphics.fill(new Rectangle2D.Float(x, y + metrics.getUnderlineOffset(), width,
                Math.max(metrics.getUnderlineThickness(), 0)));
        }
        if (fontInfo.isStrikeout()) {
            graphics.fill(new Rectangle2D.Float(x, y + metrics.getStrikethroughOffset(), width,
                Math.max(metrics.getStrikethroughThickness(), 0)));
        }
    }

    private static double measure(Graphics2D graphics, TextNode textNode, Font font) {
        int[] glyphs = textNode.getGlyphs();
        if (glyphs != null && glyphs.length > 0) {
            return font.createGlyphVector(graphics.getFontRenderContext(), glyphs).getLogicalBounds().getWidth();
        }
        String text = textNode.getText();
        return text == null ? 0 : font.getStringBounds(text, graphics.getFontRenderContext()).getWidth();
    }
}
