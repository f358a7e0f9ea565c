package com.belvovio.watermark.internal.c.a.s.internal.dh;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color;

/** A palette: its entries, or where it has none, two colours (the transparent one and the opaque one). */
public class i {
    private final PaletteEntry[] entries;
    private final Color first;
    private final Color second;

    public i(PaletteEntry[] entries) {
        this.entries = entries;
        this.first = null;
        this.second = null;
    }

    public i(Color first, Color second) {
        this.entries = null;
        this.first = first;
        this.second = second;
    }

    /** The entries; null for a two-colour palette. */
    public PaletteEntry[] etW() {
        return entries;
    }

    public Color eud() {
        return first;
    }

    public Color eue() {
        return second;
    }
}
