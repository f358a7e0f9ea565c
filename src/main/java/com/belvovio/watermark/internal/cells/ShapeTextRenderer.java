/*
 * Turns a shape's line and fill into a pen and a brush, and lays out, measures and draws its text
 * inside a rectangle using the AWT form of the given Font. layout splits the text into lines at
 * CR/LF breaks and, when wrapping, at spaces, fitting words against the rectangle's width.
 * measureText and drawText both call layout with that same width, so the measured size covers the
 * same lines that get drawn. Line height comes from the metrics of "Ag" in the graphics' font
 * render context. drawText stacks the lines by that height, starting from a top chosen by the
 * vertical alignment.
 */
package com.belvovio.watermark.internal.cells;

import com.belvovio.watermark.internal.bitmap.internal.codec.Brush;
import com.belvovio.watermark.internal.bitmap.internal.codec.SolidBrush;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.SizeF;
import com.belvovio.watermark.internal.cells.system.drawing.Font;
import com.belvovio.watermark.internal.common.adapter.system.internal.gradient.GraphicsPath;
import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.vendor.imaging.core.internal.drawing.Pen;

import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;
import java.util.ArrayList;
import java.util.List;

/**
 * Draws and measures a shape's text in its box: the text's lines (at its line breaks and, where it
 * wraps, at the spaces before the box's width), aligned left, centred or right (0, 1, 2) and to
 * the top, middle or bottom (0, 1, 2), in black; pens and brushes of a shape's line and fill.
 */
final class ShapeTextRenderer {
    /**
     * No instances are made: every member is static.
     */
    private ShapeTextRenderer() {
    }

    /**
     * Gives null where there is no line or the line is marked none; otherwise a pen from the
     * line's ARGB colour int and its weight.
     */
    static Pen createPen(LineInfo line) {
        if (line == null || line.isNone()) {
            return null;
        }
        return new Pen(Color2.fromArgb(line.getColor()), line.getWeight());
    }

    /**
     * Gives null where there is no fill or the fill is none; the colour int keeps its alpha byte
     * because java.awt.Color is built with hasalpha true.
     */
    static Brush createBrush(FillInfo fill, GraphicsPath path) {
        if (fill == null || fill.isNone()) {
            return null;
        }
        return new SolidBrush(new java.awt.Color(fill.getColor(), true));
    }

    /**
     * Whether the text may be shrunk to fit: its size is given and above one point.
     */
    static boolean canShrinkFont(FontSettings settings) {
        // A null settings object counts as not shrinkable, as does an explicit size of one point
        // or less.
        return settings != null && !settings.getSize().isNone() && settings.getSize().getValue() > 1;
    }

    /**
     * Each paragraph yields at least one line, so the list is never empty; null text yields a
     * single empty line.
     */
    static List<String> layout(ShapeGraphics graphics, String text, Font font, float width, boolean wrap) {
        List<String> lines = new ArrayList<String>();
        java.awt.Font awt = font.toAwtFont();
        FontRenderContext context = graphics.getGraphics2D().getFontRenderContext();
        // Breaks at CRLF, LF or CR, and the -1 limit keeps trailing empty paragraphs, so "a\n"
        // gives "a" and then an empty line.
        for (String paragraph : (text == null ? "" : text).split("\r\n|\n|\r", -1)) {
            // Without wrap each paragraph stays one line, however wide it is.
            if (!wrap) {
                lines.add(paragraph);
                continue;
            }
            StringBuilder line = new StringBuilder();
            // Splits on single spaces with -1, so a run of spaces yields empty words and the extra
            // spaces are kept in the rejoined line.
            for (String word : paragraph.split(" ", -1)) {
                String candidate = line.length() == 0 ? word : line + " " + word;
                // A word moves to a new line only when the current line already holds text, so a
                // lone word wider than the box stays whole on its own line. Example: width 50,
                // "aa" measures 20 and "aa bb" measures 60, so "aa" is emitted and "bb" starts the
                // next line.
                if (line.length() > 0 && awt.getStringBounds(candidate, context).getWidth() > width) {
                    lines.add(line.toString());
                    line.setLength(0);
                    line.append(word);
                } else {
                    line.setLength(0);
                    line.append(candidate);
                }
            }
            // Flushes the last line of the paragraph; an empty paragraph yields one empty line.
            lines.add(line.toString());
        }
        return lines;
    }

    static float lineHeight(ShapeGraphics graphics, Font font) {
        // LineMetrics height is ascent plus descent plus leading for the sample, which is the same
        // for every line of this font.
        LineMetrics metrics = font.toAwtFont().getLineMetrics("Ag", graphics.getGraphics2D().getFontRenderContext());
        return metrics.getHeight();
    }

    static SizeF measureText(ShapeGraphics graphics, ShapeText shapeText, FloatRectangle rect, String text, int orientation,
            Font font, Object format, int horizontalAlignment, int verticalAlignment, int wrapMode) {
        // wrapMode 0 turns wrapping on; any other value keeps each paragraph on one line.
        List<String> lines = layout(graphics, text, font, rect.getWidth(), wrapMode == 0);
        java.awt.Font awt = font.toAwtFont();
        float width = 0;
        for (String line : lines) {
            width = Math.max(width, (float) awt.getStringBounds(line, graphics.getGraphics2D().getFontRenderContext()).getWidth());
        }
        SizeF size = new SizeF();
        size.setWidth(width);
        // Height is the line count times one line height; for example, 3 lines of 14.5 give 43.5.
        size.setHeight(lines.size() * lineHeight(graphics, font));
        return size;
    }

    static void drawText(ShapeGraphics graphics, ShapeText shapeText, FloatRectangle rect, String text, int orientation,
            Font font, Object format, int horizontalAlignment, int verticalAlignment, int wrapMode) {
        List<String> lines = layout(graphics, text, font, rect.getWidth(), wrapMode == 0);
        java.awt.Font awt = font.toAwtFont();
        java.awt.Graphics2D g = graphics.getGraphics2D();
        LineMetrics metrics = awt.getLineMetrics("Ag", g.getFontRenderContext());
        float lineHeight = metrics.getHeight();
        float total = lines.size() * lineHeight;
        float y = rect.getY();
        // 1 centres the block and 2 aligns it to the bottom; any other value keeps the top.
        // Example: box height 100 with 2 lines of 15 gives a total of 30, so centring starts 35
        // below the top. Text taller than the box gives a negative offset and starts above the
        // rectangle.
        if (verticalAlignment == 1) {
            y += (rect.getHeight() - total) / 2;
        } else if (verticalAlignment == 2) {
            y += rect.getHeight() - total;
        }
        g.setFont(awt);
        // The text is always painted black, whatever the shape's line or fill colour.
        g.setColor(java.awt.Color.BLACK);
        for (String line : lines) {
            float width = (float) awt.getStringBounds(line, g.getFontRenderContext()).getWidth();
            float x = rect.getX();
            // Each line is aligned by its own measured width: 1 centres it and 2 aligns it right;
            // other values keep it at the left edge.
            if (horizontalAlignment == 1) {
                x += (rect.getWidth() - width) / 2;
            } else if (horizontalAlignment == 2) {
                x += rect.getWidth() - width;
            }
            // drawString places the baseline, so the ascent is added to get from the line's top to
            // its baseline.
            g.drawString(line, x, y + metrics.getAscent());
            y += lineHeight;
        }
    }
}
