package com.belvovio.watermark.internal.c.a.pd.internal.paint;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;

/**
 * The pen a shape's outline is drawn with: its colour, width, and cap, join and dash styles
 * (as GDI+'s: cap 0 flat, 1 square, 2 round; join 0 miter, 1 bevel, 2 round; dash 0 solid, 5
 * custom).
 */
public class FillStyle {
    private final Color2 color;
    private final float width;
    private int capStyle;
    private int joinStyle;
    private int dashStyle;

    public FillStyle(Color2 color, float width) {
        this.color = color;
        this.width = width;
    }

    /** A pen of the platform colour (its ARGB value) and width. */
    public FillStyle(com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color color, float width) {
        this(Color2.fromArgb(color.toArgb()), width);
    }

    public Color2 getColor() {
        return color;
    }

    public float getWidth() {
        return width;
    }

    public int getCapStyle() {
        return capStyle;
    }

    public void setCapStyle(int value) {
        capStyle = value;
    }

    public int getJoinStyle() {
        return joinStyle;
    }

    public void setJoinStyle(int value) {
        joinStyle = value;
    }

    public int getDashStyle() {
        return dashStyle;
    }

    public void setDashStyle(int value) {
        dashStyle = value;
    }
}
