package com.belvovio.watermark.internal.rtf.writer;

public class BorderBox {
    private Object backgroundColor;
    private Object backgroundPatternColor;
    private Object foregroundColor;
    private Object texture;
    private com.belvovio.watermark.internal.rtf.writer.FontFormat fontFormat;
    private int intValue;

    public BorderBox() {
    }

    public BorderBox(com.belvovio.watermark.internal.rtf.writer.FontFormat fontFormat, int intValue) {
        this.fontFormat = fontFormat;
        this.intValue = intValue;
    }

    public void setBackgroundColor(Object value) {
        this.backgroundColor = value;
    }

    public void setBackgroundPatternColor(Object value) {
        this.backgroundPatternColor = value;
    }

    public void setForegroundColor(Object value) {
        this.foregroundColor = value;
    }

    public void setTexture(Object value) {
        this.texture = value;
    }

    /**
     * The fill behind the shading's pattern (w:shd fill).
     */
    public Object getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * The colour of a background that stands behind the page's content (the page colour).
     */
    public Object getBackgroundPatternColor() {
        return backgroundPatternColor;
    }

    /**
     * The colour of the shading's pattern (w:shd color).
     */
    public Object getForegroundColor() {
        return foregroundColor;
    }

    /**
     * The shading's pattern (w:shd val, as MS-DOC Shd ipat numbers it: 0 clear, 1 solid, 2 to 13
     * the percentages 5, 10, 20, 25, 30, 40, 50, 60, 70, 75, 80, 90).
     */
    public Object getTexture() {
        return texture;
    }

    /**
     * The colour of the shading's pattern; empty where none is set.
     */
    public com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2 getForeground() {
        return foregroundColor instanceof com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2
                ? (com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2) foregroundColor
                : com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2.EMPTY_COLOR;
    }

    /**
     * The fill behind the shading's pattern; empty where none is set.
     */
    public com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2 getBackground() {
        return backgroundColor instanceof com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2
                ? (com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2) backgroundColor
                : com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2.EMPTY_COLOR;
    }

    public void setBackground(com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2 value) {
        this.backgroundColor = value;
    }

    /**
     * Whether the shading sets nothing of its own (no colours and no pattern), so that the one of
     * the table or style applies.
     */
    public boolean isInherited() {
        return foregroundColor == null && backgroundColor == null && texture == null;
    }

    /**
     * Whether the shading shows: a pattern other than clear (MS-DOC Ipat 0), or a fill colour.
     */
    public boolean isVisible() {
        int pattern = texture instanceof Number ? ((Number) texture).intValue() : 0;
        return pattern != 0 || getBackground() != null && !getBackground().isEmpty();
    }
}
