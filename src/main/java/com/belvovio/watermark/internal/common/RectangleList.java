package com.belvovio.watermark.internal.common;

import java.util.ArrayList;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.RectangleF;

/**
 * The rectangles an area covers when it runs over several lines (a border around text that
 * wraps), in the order they are added.
 */
public class RectangleList {
    private final ArrayList<RectangleF> rectangles = new ArrayList<RectangleF>();

    /**
     * Makes room for the given number of rectangles before they are added.
     */
    public void setCapacity(int value) {
        rectangles.ensureCapacity(value);
    }

    public void add(RectangleF value) {
        rectangles.add(value);
    }
}
