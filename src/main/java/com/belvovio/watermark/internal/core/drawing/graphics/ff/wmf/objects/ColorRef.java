package com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects;

/**
 * A record whose body is one ColorRef (MS-WMF 2.2.2.8), as META_SETBKCOLOR and META_SETTEXTCOLOR.
 */
public class ColorRef extends Pen {
    private int colorRef;

    public int getColorRef() {
        return colorRef;
    }

    public void setColorRef(int value) {
        colorRef = value;
    }
}
