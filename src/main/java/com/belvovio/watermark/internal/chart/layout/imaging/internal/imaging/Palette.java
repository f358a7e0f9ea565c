package com.belvovio.watermark.internal.chart.layout.imaging.internal.imaging;

/**
 * The colours of an indexed image, as ARGB values in index order (the PNG PLTE chunk, with the
 * alpha of each entry for tRNS).
 */
public class Palette {
    private final int[] colors;

    public Palette(int[] argb) {
        this.colors = argb.clone();
    }

    public int size() {
        return colors.length;
    }

    /** The ARGB value of the entry. */
    public int getColor(int index) {
        return colors[index];
    }

    /**
     * The index of the entry that holds the colour, or else of the nearest one (the least sum of
     * squared differences of alpha, red, green and blue).
     */
    public int indexOf(int argb) {
        int best = 0;
        long bestDistance = Long.MAX_VALUE;
        for (int i = 0; i < colors.length; i++) {
            int c = colors[i];
            if (c == argb) {
                return i;
            }
            long distance = 0;
            for (int shift = 0; shift < 32; shift += 8) {
                long d = ((c >>> shift) & 0xFF) - ((argb >>> shift) & 0xFF);
                distance += d * d;
            }
            if (distance < bestDistance) {
                bestDistance = distance;
                best = i;
            }
        }
        return best;
    }
}
