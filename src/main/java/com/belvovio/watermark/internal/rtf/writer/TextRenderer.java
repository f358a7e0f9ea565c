package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.SizeF;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;
import java.awt.geom.AffineTransform;

/**
 * Measures chart text in EMU (12700 to the point): the advance of a line, and the height of a line
 * (ascent and descent, with the leading where asked).
 */
final class TextRenderer {
    static final float EMU_PER_POINT = 12700f;

    private final FontRenderContext context = new FontRenderContext(new AffineTransform(), true, true);

    float measureWidth(String text, Font font) {
        return (float) font.getStringBounds(text, context).getWidth() * EMU_PER_POINT;
    }

    float measureHeight(Font font, boolean withLeading) {
        LineMetrics metrics = font.getLineMetrics("Xg", context);
        float height = metrics.getAscent() + metrics.getDescent() + (withLeading ? metrics.getLeading() : 0f);
        return height * EMU_PER_POINT;
    }

    /**
     * The size of the text, its lines broken at line feeds and, where a width is given (above
     * 0), between words that would pass it.
     */
    SizeF measure(String text, Font font, float maxWidth) {
        float lineHeight = measureHeight(font, true);
        float width = 0;
        int lines = 0;
        for (String paragraph : (text == null ? "" : text).split("\n", -1)) {
            StringBuilder line = new StringBuilder();
            for (String word : paragraph.split(" ", -1)) {
                String candidate = line.length() == 0 ? word : line + " " + word;
                if (maxWidth > 0 && line.length() > 0 && measureWidth(candidate, font) > maxWidth) {
                    width = Math.max(width, measureWidth(line.toString(), font));
                    lines++;
                    line.setLength(0);
                    line.append(word);
                } else {
                    line.setLength(0);
                    line.append(candidate);
                }
            }
            width = Math.max(width, measureWidth(line.toString(), font));
            lines++;
        }
        return new SizeF(width, lineHeight * lines);
    }
}
