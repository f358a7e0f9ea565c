/*
 * Tracks the run being built in a two-colour row: color indexes palette and colorValues, position
 * indexes runs, and advance moves to the next slot with the other colour.
 */
package com.belvovio.watermark.internal.c.a.s.internal.bilevel;

import com.belvovio.watermark.internal.c.a.s.internal.imaging.ColorHelper;

import java.awt.Color;

public class RunPainter {

    protected final int[] palette;
    protected int[] runs;
    protected int position;
    protected int color;
    private final int[] colorValues; //white=25500 : black=0 (internal representation)

    public RunPainter(int size, boolean whiteFirst) {
        // whiteFirst decides which colour palette[0] holds, and palette[0] is the colour of each
        // row's first run.
        if (whiteFirst) {
            palette = new int[]{ColorHelper.toArgb(Color.WHITE),
                                ColorHelper.toArgb(Color.BLACK)};
            colorValues = new int[]{25500, 0};
        } else {
            palette = new int[]{ColorHelper.toArgb(Color.BLACK),
                                ColorHelper.toArgb(Color.WHITE)};
            colorValues = new int[]{0, 25500};
        }
        // size + 1 slots fit the longest row: a zero first run followed by one run per pixel.
        runs = new int[size + 1];
    }


    public int getColorValue() {
        return colorValues[color];
    }

    public int nextColor() {
        int next = color + 1;
        if (next > 1) {
            next = 0;
        }
        return next;
    }

    public int getColor() {
        return color;
    }

    public int[] getRuns() {
        return runs;
    }

    public void reset() {
        color = 0;
    }

    public void advance() {
        position++;
        color++;
        if (color == 2) {
            color = 0;
        }
    }
}
