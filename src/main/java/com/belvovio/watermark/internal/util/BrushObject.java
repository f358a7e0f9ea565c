package com.belvovio.watermark.internal.util;

/**
 * The context's font (type 6): its family, height in units, average character width (0: the
 * face's own proportions) and escapement in tenths of a degree, as a LogFont gives them; by
 * default the JDK's dialog face at 12 units upright.
 */
class BrushObject extends GdiObject {
    private static final String SAMPLE = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

    private final String family;
    private final float height;
    private final float width;
    private final int escapement;

    BrushObject(FontSource settings) {
        this(java.awt.Font.DIALOG, 12f, 0f, 0);
    }

    BrushObject(String family, float height, float width, int escapement) {
        this.family = family;
        this.height = height;
        this.width = width;
        this.escapement = escapement;
    }

    @Override
    int getType() {
        return 6;
    }

    /** The escapement in degrees. */
    float getAngle() {
        return escapement / 10f;
    }

    FontInfo getFontInfo() throws Exception {
        FontInfo info = new FontInfo(family, height);
        java.awt.Font font = new java.awt.Font(family, java.awt.Font.PLAIN, 1).deriveFont(height);
        info.setAscentPoints(font.getLineMetrics(" ", new java.awt.font.FontRenderContext(null, true, true)).getAscent());
        return info;
    }

    /** The horizontal scale of the glyphs: the width asked against the face's average width. */
    float getScale(FontInfo metrics) {
        if (width == 0f || metrics == null) {
            return 1f;
        }
        double average = metrics.getTextWidth(SAMPLE) / SAMPLE.length();
        return average > 0 ? (float) (width / average) : 1f;
    }
}
