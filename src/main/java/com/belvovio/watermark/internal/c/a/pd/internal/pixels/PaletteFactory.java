/*
 * Builds palettes for indexed formats: either a fixed 256-entry palette (a colour cube plus grays)
 * or one fitted to an image's pixels. createPalette counts each distinct RGB colour, dropping
 * alpha. If the image has few enough colours, it lists them by frequency; otherwise a weighted
 * median cut groups them into boxes, and each box's weighted mean becomes an entry. Both methods
 * wrap their entries in a ColorPalette, which keeps its own copy.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.pixels;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds colour palettes for indexed formats.
 */
public final class PaletteFactory {
    private PaletteFactory() {
    }

    /**
     * The default palette of 256 colours: the 216 colours of the 6x6x6 cube (levels 0, 51, ...,
     * 255) followed by 40 grays between them (levels 6 to 249, black and white being in the cube).
     */
    public static CodecOptions getDefault8BitPalette() {
        int[] entries = new int[256];
        int i = 0;
        for (int r = 0; r < 6; r++) {
            for (int g = 0; g < 6; g++) {
                for (int b = 0; b < 6; b++) {
                    // Index is r*36 + g*6 + b, so (1, 2, 3) lands at 57 as 0xFF336699.
                    entries[i++] = 0xFF000000 | (r * 51) << 16 | (g * 51) << 8 | (b * 51);
                }
            }
        }
        for (int k = 1; k <= 40; k++) {
            // k = 1 gives round(6.22) = 6 and k = 40 gives round(248.78) = 249; no gray here
            // equals a cube level.
            int level = Math.round(k * 255f / 41f);
            entries[i++] = 0xFF000000 | level << 16 | level << 8 | level;
        }
        return new ColorPalette(entries);
    }

    /**
     * A palette of exactly entriesCount colours for the image's pixels: its own colours when it has
     * no more than that (the rest of the entries black), otherwise the means of the boxes of a
     * median cut of its colours in RGB (alpha is not kept).
     */
    public static CodecOptions createPalette(RasterImage image, int entriesCount) {
        // Preconditions: a non-null image and at least one entry.
        if (image == null) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException("image");
        }
        if (entriesCount < 1) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException("entriesCount");
        }
        int[] pixels = image.getPixels(image.getBounds());
        // Keys are RGB with alpha masked off. The value is a one-element array, so a repeat
        // colour's count is raised in place.
        Map<Integer, int[]> counts = new HashMap<Integer, int[]>();
        for (int p : pixels) {
            int rgb = p & 0xFFFFFF;
            int[] c = counts.get(rgb);
            if (c == null) {
                counts.put(rgb, new int[]{1});
            } else {
                c[0]++;
            }
        }
        // HashMap order is unspecified, so the colours arrive in arbitrary order; the sorts below
        // fix the order of the entries.
        int[] colors = new int[counts.size()];
        int[] weights = new int[counts.size()];
        int n = 0;
        for (Map.Entry<Integer, int[]> e : counts.entrySet()) {
            colors[n] = e.getKey();
            weights[n] = e.getValue()[0];
            n++;
        }
        int[] entries = new int[entriesCount];
        // Entries no colour fills stay opaque black.
        Arrays.fill(entries, 0xFF000000);
        if (n <= entriesCount) {
            Integer[] order = new Integer[n];
            for (int k = 0; k < n; k++) {
                order[k] = k;
            }
            final int[] w = weights;
            final int[] c = colors;
            // Orders by count descending, then by RGB value ascending. With red x3, blue x3, green
            // x1 and entriesCount 4, the entries are blue, red, green, black.
            Arrays.sort(order, new Comparator<Integer>() {
                @Override
                public int compare(Integer a, Integer b) {
                    return w[a] != w[b] ? Integer.compare(w[b], w[a]) : Integer.compare(c[a], c[b]);
                }
            });
            for (int k = 0; k < n; k++) {
                entries[k] = 0xFF000000 | colors[order[k]];
            }
            return new ColorPalette(entries);
        }
        List<int[]> boxes = new ArrayList<int[]>();
        int[] all = new int[n];
        for (int k = 0; k < n; k++) {
            all[k] = k;
        }
        boxes.add(all);
        // Each round splits one box, so the loop ends with entriesCount boxes. The box chosen is
        // the one with the widest single channel (red, then green, then blue) among boxes of two
        // or more colours. The strict comparison keeps the first of equal ranges.
        while (boxes.size() < entriesCount) {
            int split = -1;
            int splitChannel = 0;
            int bestRange = 0;
            for (int b = 0; b < boxes.size(); b++) {
                int[] box = boxes.get(b);
                if (box.length < 2) {
                    continue;
                }
                for (int ch = 0; ch < 3; ch++) {
                    int shift = 16 - ch * 8;
                    int min = 255;
                    int max = 0;
                    for (int idx : box) {
                        int v = (colors[idx] >> shift) & 0xFF;
                        min = Math.min(min, v);
                        max = Math.max(max, v);
                    }
                    if (max - min > bestRange) {
                        bestRange = max - min;
                        split = b;
                        splitChannel = shift;
                    }
                }
            }
            if (split < 0) {
                break;
            }
            int[] box = boxes.remove(split);
            final int shift = splitChannel;
            final int[] c = colors;
            Integer[] sorted = new Integer[box.length];
            long total = 0;
            for (int k = 0; k < box.length; k++) {
                sorted[k] = box[k];
                total += weights[box[k]];
            }
            // Object sorting is stable, so colours with equal values in the channel keep their box
            // order.
            Arrays.sort(sorted, new Comparator<Integer>() {
                @Override
                public int compare(Integer a, Integer b) {
                    return Integer.compare((c[a] >> shift) & 0xFF, (c[b] >> shift) & 0xFF);
                }
            });
            // Split at the weighted median, keeping at least one colour on each side.
            long half = 0;
            int cut = 1;
            // The loop stops before the last colour, so cut stays at most length - 1. With weights
            // 1, 1, 4 (total 6) the running sum never reaches half, so cut = 2 and the heavy
            // colour stands alone.
            for (int k = 0; k < sorted.length - 1; k++) {
                half += weights[sorted[k]];
                cut = k + 1;
                if (half * 2 >= total) {
                    break;
                }
            }
            int[] first = new int[cut];
            int[] second = new int[sorted.length - cut];
            for (int k = 0; k < sorted.length; k++) {
                if (k < cut) {
                    first[k] = sorted[k];
                } else {
                    second[k - cut] = sorted[k];
                }
            }
            boxes.add(first);
            boxes.add(second);
        }
        for (int b = 0; b < boxes.size(); b++) {
            long r = 0;
            long g = 0;
            long bl = 0;
            long total = 0;
            for (int idx : boxes.get(b)) {
                long wgt = weights[idx];
                r += ((colors[idx] >> 16) & 0xFF) * wgt;
                g += ((colors[idx] >> 8) & 0xFF) * wgt;
                bl += (colors[idx] & 0xFF) * wgt;
                total += wgt;
            }
            // Each channel is the weighted mean rounded half up. Values 10 (weight 1) and 20
            // (weight 2) give (50 + 1) / 3 = 17. Every box holds at least one colour, so total is
            // never zero.
            entries[b] = 0xFF000000 | (int) ((r + total / 2) / total) << 16
                    | (int) ((g + total / 2) / total) << 8 | (int) ((bl + total / 2) / total);
        }
        return new ColorPalette(entries);
    }
}
