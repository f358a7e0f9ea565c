package com.belvovio.watermark.internal.converted.lib.system.internal.drawing;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;

/**
 * The colour table of an indexed bitmap (.NET ColorPalette).
 */
public class ColorPalette {
    private final Color2[] entries;

    public ColorPalette(Color2[] entries) {
        this.entries = entries;
    }

    public Color2[] getEntries() {
        return entries;
    }
}
