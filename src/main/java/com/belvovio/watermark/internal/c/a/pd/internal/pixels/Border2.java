package com.belvovio.watermark.internal.c.a.pd.internal.pixels;

/**
 * A palette of the given 32-bit ARGB colours, in their order; the index of a colour is that of
 * the nearest entry (the least sum of squared channel differences, alpha included; the first of
 * equals).
 */
public class Border2 implements CodecOptions {
    private final int[] entries;

    public Border2(int[] entries) {
        this.entries = entries.clone();
    }

    public int getCount() {
        return this.entries.length;
    }

    public int[] getEntries() {
        return this.entries.clone();
    }

    public int toColor(int index) {
        return this.entries[index];
    }

    public int toIndex(int argb) {
        int best = 0;
        long bestDistance = Long.MAX_VALUE;
        for (int i = 0; i < this.entries.length; i++) {
            long distance = 0;
            for (int shift = 0; shift < 32; shift += 8) {
                int d = ((argb >>> shift) & 0xff) - ((this.entries[i] >>> shift) & 0xff);
                distance += (long) d * d;
            }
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

    public boolean isCompact() {
        return false;
    }
}
