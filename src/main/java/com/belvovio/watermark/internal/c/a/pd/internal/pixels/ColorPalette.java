package com.belvovio.watermark.internal.c.a.pd.internal.pixels;

import java.util.Arrays;

/**
 * A colour palette of 32-bit ARGB entries; a colour is matched to the entry of least squared RGB
 * distance (the first of equals).
 */
public class ColorPalette implements CodecOptions {
    private final int[] entries;

    public ColorPalette(int[] entries) {
        if (entries == null) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException("entries");
        }
        this.entries = entries.clone();
    }

    @Override
    public int getCount() {
        return this.entries.length;
    }

    @Override
    public int[] getEntries() {
        return this.entries.clone();
    }

    @Override
    public int toColor(int index) {
        return this.entries[index];
    }

    @Override
    public int toIndex(int argb) {
        return nearestIndex(this.entries, argb);
    }

    @Override
    public boolean isCompact() {
        return false;
    }

    /**
     * The index of the entry of least squared RGB distance to the colour (alpha is not compared).
     */
    static int nearestIndex(int[] entries, int argb) {
        int r = (argb >> 16) & 0xFF;
        int g = (argb >> 8) & 0xFF;
        int b = argb & 0xFF;
        int best = 0;
        int bestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < entries.length; i++) {
            int e = entries[i];
            int dr = ((e >> 16) & 0xFF) - r;
            int dg = ((e >> 8) & 0xFF) - g;
            int db = (e & 0xFF) - b;
            int distance = dr * dr + dg * dg + db * db;
            if (distance < bestDistance) {
                bestDistance = distance;
                best = i;
                if (distance == 0) {
                    break;
                }
            }
        }
        return best;
    }

    @Override
    public String toString() {
        return "ColorPalette" + Arrays.toString(this.entries);
    }
}
