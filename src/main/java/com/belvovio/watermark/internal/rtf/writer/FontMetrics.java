package com.belvovio.watermark.internal.rtf.writer;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;
import java.awt.geom.AffineTransform;
import java.util.HashMap;

/**
 * The metrics of a font at a size, in thousandths of a point, measured with java.awt.font: the
 * ascent, descent, height (ascent plus descent) and line spacing (height plus the font's leading)
 * that lines are laid out by, and the advance widths of text.
 */
final class FontMetrics {
    private static final FontRenderContext CONTEXT = new FontRenderContext(new AffineTransform(), true, true);
    private static final HashMap<String, Integer> CHARSETS = new HashMap<String, Integer>();

    static {
        // The RTF/Windows character sets of the fonts' names (MS-DOC FFN chs).
        CHARSETS.put("Symbol", 2);
        CHARSETS.put("Wingdings", 2);
        CHARSETS.put("Webdings", 2);
        CHARSETS.put("MS Mincho", 128);
        CHARSETS.put("MS Gothic", 128);
        CHARSETS.put("Batang", 129);
        CHARSETS.put("Gulim", 129);
        CHARSETS.put("SimSun", 134);
        CHARSETS.put("SimHei", 134);
        CHARSETS.put("PMingLiU", 136);
        CHARSETS.put("MingLiU", 136);
    }

    private final Font font;
    private final String familyName;
    private final int ascent;
    private final int descent;
    private final int leading;
    private final Options options;

    /**
     * The metrics of a font family at a size in points, with its style (java.awt.Font.BOLD,
     * ITALIC).
     */
    FontMetrics(String familyName, int style, float size) {
        this(familyName, style, size, false);
    }

    /**
     * The metrics of a font family at a size, with kerning where tracking is on.
     */
    FontMetrics(String familyName, int style, float size, boolean tracking) {
        this.familyName = familyName;
        this.options = new Options(tracking);
        Font base = new Font(familyName, style, 1).deriveFont(size);
        if (tracking) {
            java.util.Map<java.awt.font.TextAttribute, Object> attributes = new HashMap<java.awt.font.TextAttribute, Object>();
            attributes.put(java.awt.font.TextAttribute.KERNING, java.awt.font.TextAttribute.KERNING_ON);
            base = base.deriveFont(attributes);
        }
        this.font = base;
        LineMetrics metrics = font.getLineMetrics("Xg", CONTEXT);
        this.ascent = Math.round(metrics.getAscent() * 1000.0F);
        this.descent = Math.round(metrics.getDescent() * 1000.0F);
        this.leading = Math.round(metrics.getLeading() * 1000.0F);
    }

    Font getFont() {
        return font;
    }

    /**
     * The size of the font in points.
     */
    float getSize() {
        return font.getSize2D();
    }

    String getFamilyName() {
        return familyName;
    }

    /**
     * The character set of the font: 0 ANSI, 2 symbol, 128 Shift-JIS, 129 Hangul, 134 GB2312, 136
     * Big5.
     */
    byte getCharsetCode() {
        Integer code = CHARSETS.get(familyName);
        return code == null ? 0 : (byte) code.intValue();
    }

    int getAscent() {
        return ascent;
    }

    int getDescent() {
        return descent;
    }

    int getHeight() {
        return ascent + descent;
    }

    int getLineSpacing() {
        return ascent + descent + leading;
    }

    /**
     * The advance width of a character.
     */
    int getCharWidth(char c) {
        return measureWidth(String.valueOf(c));
    }

    int getSpaceWidth() {
        return getCharWidth(' ');
    }

    /**
     * The advance width of a text, as the font lays it out on one line.
     */
    int measureWidth(String text) {
        if (text == null || text.isEmpty()) {
            return 0;
        }
        return Math.round((float) font.getStringBounds(text, CONTEXT).getWidth() * 1000.0F);
    }

    /**
     * The measuring options of the font.
     */
    Options getOptions() {
        return options;
    }

    /**
     * How text is measured: with or without the font's kerning and tracking (w:kern).
     */
    static final class Options {
        private final boolean tracking;

        Options(boolean tracking) {
            this.tracking = tracking;
        }

        boolean isTrackChanges() {
            return tracking;
        }
    }

    /**
     * The spacing added between East Asian text and Latin text or digits (w:autoSpaceDE,
     * w:autoSpaceDN): a quarter of an em of the font at the run's size, which is given in twips;
     * a double-byte font that balances widths adds it at half width, and a tab adds none.
     */
    static int measure(String familyName, int charsetCode, int sizeTwips, boolean isTab, boolean balanceWidth) {
        if (isTab || sizeTwips <= 0) {
            return 0;
        }
        // 1 twip = 50 thousandths of a point.
        int em = sizeTwips * 50;
        int spacing = em / 4;
        return balanceWidth && charsetCode != 0 ? spacing / 2 : spacing;
    }
}
