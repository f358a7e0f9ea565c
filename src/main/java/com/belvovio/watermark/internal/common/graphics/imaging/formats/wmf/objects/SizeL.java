/*
 * A mutable width and height pair of ints, both 0 from the no-argument constructor, that converts
 * to the drawing Size type.
 */
package com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Size;

/**
 * A size of two 32-bit values, width and height (MS-WMF 2.2.2.22 SizeL).
 */
public class SizeL {
    private int cx;
    private int cy;

    public SizeL() {
    }

    public SizeL(int cx, int cy) {
        this.cx = cx;
        this.cy = cy;
    }

    public int getCx() {
        return this.cx;
    }

    public void setCx(int value) {
        this.cx = value;
    }

    public int getCy() {
        return this.cy;
    }

    public void setCy(int value) {
        this.cy = value;
    }

    /**
     * Passes cx as the width and cy as the height to a new Size on each call; neither value is
     * checked for being negative.
     */
    public Size toSize() {
        return new Size(this.cx, this.cy);
    }
}
