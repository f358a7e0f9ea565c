/*
 * Holds a palette index and an ARGB background color for imaging settings, the background starting
 * as white.
 */
package com.belvovio.watermark.internal.c.a.s.internal.imaging;

import java.awt.Color;

public class ColorSettings {
    private int index;
    private int backgroundColor;

    public int getIndex() {
        return index;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public ColorSettings() {
        backgroundColor = ColorHelper.toArgb(Color.WHITE);
    }
}
