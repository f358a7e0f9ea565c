/*
 * Maps an ARGB color to the index of the nearest palette entry and remembers each answer.
 * findNearestIndex first looks in a HashMap keyed by the ARGB value and computes a miss with
 * findClosestIndex, storing the result so a repeated color is a single lookup. The cache only
 * grows for as long as this instance lives.
 */
package com.belvovio.watermark.internal.chart.layout.internal.util;

import com.belvovio.watermark.internal.c.a.s.internal.imaging.NearestColorMapper;

import java.util.HashMap;
import java.util.Map;

public class NearestColorCache extends NearestColorMapper {
    private final int[] palette;
    private final Map<Integer, Integer> cache;

    public NearestColorCache(int[] palette) {
        super(palette);
        this.cache = new HashMap<Integer, Integer>();
        this.palette = palette;
    }

    @Override
    public int findNearestIndex(int argb) {
        // A stored index is returned without searching the palette again.
        Integer nidx = this.cache.get(argb);
        if (nidx == null) {
            nidx = this.findClosestIndex(argb);
            this.cache.put(argb, nidx);
        }

        return nidx;
    }

    // Squared ARGB distance; each channel is added only while the sum stays below the best so far
    private int findClosestIndex(int argb) {
        int nidx = 0;
        // The largest possible distance is 4 × 255² = 260100, so the first palette entry always
        // becomes the first candidate.
        int min = 2147483647;
        final int a1 = argb >> 24 & 255;
        final int r1 = argb >> 16 & 255;
        final int g1 = argb >> 8 & 255;
        final int b1 = argb & 255;
        int[] colors = this.palette;
        int count = this.palette.length;

        for (int index = 0; index < count; ++index) {
            int p = colors[index];
            // An exact ARGB match ends the search at once.
            if (p == argb) {
                return index;
            }

            int m = (p >> 16 & 255) - r1;
            m *= m;
            // With a red difference of 10, m is 100; if the best so far is 50, the entry is
            // rejected without computing the other channels.
            if (m < min) {
                m += ((p >> 8 & 255) - g1) * ((p >> 8 & 255) - g1);
                if (m < min) {
                    m += ((p & 255) - b1) * ((p & 255) - b1);
                    if (m < min) {
                        // Palette alpha is read with an unsigned shift, so no mask is needed.
                        m += ((p >>> 24) - a1) * ((p >>> 24) - a1);
                        // Strict less-than keeps the lower index when two entries are equally
                        // close.
                        if (m < min) {
                            min = m;
                            nidx = index;
                        }
                    }
                }
            }
        }

        // An empty palette returns index 0.
        return nidx;
    }
}
