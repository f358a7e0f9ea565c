package com.belvovio.watermark.internal.c.a.i.t.graphics;

import java.awt.Paint;

/**
 * The pen a path group is outlined with: its paint, width, GDI pen style (PS_SOLID 0 to PS_NULL 5,
 * MS-WMF 2.1.1.23) and line caps and joins.
 */
public class PenElement {
    private final Paint paint;
    private float width;
    private int style;

    public PenElement(Paint paint, float width, int style) {
        this.paint = paint;
        this.width = width;
        this.style = style;
    }

    public Paint getPaint() {
        return paint;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float value) {
        width = value;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int value) {
        style = value;
    }
}
