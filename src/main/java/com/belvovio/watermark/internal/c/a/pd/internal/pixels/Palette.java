package com.belvovio.watermark.internal.c.a.pd.internal.pixels;

/**
 * A colour palette of 32-bit ARGB entries.
 */
public class Palette implements CodecOptions {
    private final int[] entries;

    public Palette(int[] entries) {
        this.entries = entries.clone();
    }

    public int getColorCount() {
        return this.entries.length;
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

    /**
     * The index of the entry nearest to the colour: the least sum of squared differences of red,
     * green and blue, the first of equals.
     */
    @Override
    public int toIndex(int argb) {
        int best = 0;
        long bestDistance = Long.MAX_VALUE;
        for (int i = 0; i < this.entries.length; i++) {
            int dr = ((this.entries[i] >> 16) & 0xFF) - ((argb >> 16) & 0xFF);
            int dg = ((this.entries[i] >> 8) & 0xFF) - ((argb >> 8) & 0xFF);
            int db = (this.entries[i] & 0xFF) - (argb & 0xFF);
            long distance = (long) dr * dr + (long) dg * dg + (long) db * db;
            if (distance < bestDistance) {
                bestDistance = distance;
                best = i;
            }
        }
        return best;
    }

    @Override
    public boolean isCompact() {
        return false;
    }
}
