package com.belvovio.watermark.internal.c.a.ms.core.e.b.c.memory;

/**
 * Maps a colour to the index of the nearest entry of an opaque palette, by squared RGB distance
 * (alpha is not compared, since every entry is opaque). An exact RGB match wins at once; ties keep
 * the earlier index; an empty palette yields index 0.
 */
public class OpaqueColorMatcher {
    private final int[] colors;

    public OpaqueColorMatcher(int[] colors) {
        this.colors = colors;
    }

    public int getNearestColorIndex(int color) {
        int r = (color >> 16) & 0xFF, g = (color >> 8) & 0xFF, b = color & 0xFF;
        int closestIndex = 0;
        int closestDist = Integer.MAX_VALUE;
        for (int i = 0; i < colors.length; i++) {
            int entry = colors[i];
            if ((entry & 0xFFFFFF) == (color & 0xFFFFFF)) {
                return i;
            }
            int deltaR = ((entry >> 16) & 0xFF) - r;
            int deltaG = ((entry >> 8) & 0xFF) - g;
            int deltaB = (entry & 0xFF) - b;
            int d = deltaR * deltaR + deltaG * deltaG + deltaB * deltaB;
            if (d < closestDist) {
                closestDist = d;
                closestIndex = i;
            }
        }
        return closestIndex;
    }
}
