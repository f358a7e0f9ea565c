package com.belvovio.watermark.internal.c.a.i.t.fonts;

/**
 * A font at a size: the em size in points, the style flags and the metrics of the face.
 */
public class Font {
    private final float emSize;
    private final int style;
    private final FontMetrics2 metrics;
    private com.belvovio.watermark.internal.c.a.i.t.graphics.FontMetrics textMetrics;

    public Font(float emSize, int style, FontMetrics2 metrics) {
        this.emSize = emSize;
        this.style = style;
        this.metrics = metrics;
    }

    public float getSize() {
        return emSize;
    }

    public int getStyle() {
        return style;
    }

    public FontMetrics2 getMetrics() {
        return metrics;
    }

    /** The metrics text is laid out by with this font: its face's family at the size and style. */
    public com.belvovio.watermark.internal.c.a.i.t.graphics.FontMetrics getTextMetrics() {
        if (textMetrics == null) {
            java.awt.Font font = new java.awt.Font(metrics == null ? java.awt.Font.SANS_SERIF : metrics.getFamily(),
                    style & (java.awt.Font.BOLD | java.awt.Font.ITALIC), 1).deriveFont(emSize);
            textMetrics = new com.belvovio.watermark.internal.c.a.i.t.graphics.FontMetrics(font);
        }
        return textMetrics;
    }

    public float getAscent() {
        return getTextMetrics().getAscent();
    }

    public float getDescent() {
        return getTextMetrics().getDescent();
    }

    /** The string's advance and the line's height, rounded up to whole units. */
    public com.belvovio.watermark.internal.c.a.pd.internal.pixels.Point2 measureString(String text) {
        return getTextMetrics().measureString(text);
    }

    /** The string's advance, unrounded. */
    public float measureWidth(String text) {
        return (float) getTextMetrics().getFont().getStringBounds(text,
                new java.awt.font.FontRenderContext(null, true, true)).getWidth();
    }
}
