package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.util.FontInfo;

/**
 * What a span's text is drawn with, from its character context and the run formatting the
 * context was made from: the font as the renderer takes it, underline (ECMA-376 17.3.2.40 u) and
 * strike-through (17.3.2.37 strike, 17.3.2.9 dstrike), highlighting (17.3.2.15 highlight) and
 * the run's font format as drawn, at the span's horizontal scale and with its character spacing
 * where asked.
 */
final class SpanFormatting {
    /**
     * How far a highlight stays in from the top and bottom of its line: inside a character border
     * (w:bdr), by the room the border takes; otherwise none.
     */
    static final class Insets {
        private final int vertical;

        Insets(int vertical) {
            this.vertical = vertical;
        }

        int getVertical() {
            return vertical;
        }
    }

    private final CharacterContext context;

    SpanFormatting(CharacterContext context) {
        this.context = context;
    }

    private FontFormat getBase() {
        return context.baseFormat;
    }

    /**
     * The font as the renderer takes it: the family, the horizontal scale (w:w), bold, italic,
     * underline and strike-through, and the ascent in points.
     */
    FontInfo getFontInfo() {
        java.awt.Font font = context.getFont();
        FontInfo info = new FontInfo(font.getFamily(), context.getScale() / 100.0F);
        info.setBold(font.isBold());
        info.setItalic(font.isItalic());
        info.setUnderline(getUnderline() != 0);
        info.setStrikeout(getStrikeThrough() != 0);
        info.setAscentPoints(context.getMetrics().getAscent() / 1000.0F);
        return info;
    }

    Insets getInsets() {
        return new Insets(context.getBorder() == null ? 0 : context.getPaddingInfo().getSize());
    }

    /**
     * Whether the text has a highlight colour.
     */
    boolean isHighlighted() {
        Color2 highlight = getBase() == null ? null : getBase().getHighlightValue();
        return highlight != null && !highlight.isEmpty();
    }

    /**
     * The underline (MS-DOC kul: 0 none, 1 single, 2 words only, 3 double ...).
     */
    int getUnderline() {
        return getBase() == null ? 0 : getBase().getUnderline();
    }

    /**
     * The strike-through: 0 none, 1 single, 2 double.
     */
    int getStrikeThrough() {
        if (getBase() == null) {
            return 0;
        }
        return getBase().getDoubleStrikeThrough() ? 2 : getBase().getStrikeThrough() ? 1 : 0;
    }

    /**
     * The run's font format as drawn.
     */
    FontFormat getFormat() {
        return getBase() != null ? getBase() : new FontFormat();
    }

    /**
     * The font format with the span's character spacing (w:spacing, in points).
     */
    FontFormat getSpacedFormat() {
        FontFormat format = copyBase();
        format.setSpacing(context.getCharSpacing() / 1000.0);
        return format;
    }

    /**
     * The font format at a horizontal scale (1 is the run's own, w:w in percent).
     */
    FontFormat getScaledFormat(float scale) {
        FontFormat format = copyBase();
        format.setScaling(Math.round(context.getScale() * scale));
        return format;
    }

    /**
     * The font format at a horizontal scale and with the span's character spacing.
     */
    FontFormat getScaledSpacedFormat(float scale) {
        FontFormat format = getScaledFormat(scale);
        format.setSpacing(context.getCharSpacing() / 1000.0);
        return format;
    }

    private FontFormat copyBase() {
        FontFormat copy = new FontFormat();
        if (getBase() != null) {
            getBase().copyTo(copy);
        }
        return copy;
    }
}
