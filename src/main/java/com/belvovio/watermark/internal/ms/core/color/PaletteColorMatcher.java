/*
 * Maps an ARGB colour to the index of the nearest palette entry, comparing alpha as well as red,
 * green and blue, and remembers each answer so a repeated colour is looked up rather than searched
 * again.
 */
package com.belvovio.watermark.internal.ms.core.color;

import com.belvovio.watermark.internal.c.a.ms.core.e.b.c.memory.OpaqueColorMatcher;

import java.util.HashMap;
import java.util.Map;

public class PaletteColorMatcher extends OpaqueColorMatcher {
    private final int[] colors;

    public PaletteColorMatcher(int[] colors) {
        super(colors);
        this.colors = colors;
    }

    /**
     * Keyed by the full ARGB value; it grows by one entry per distinct colour and is never
     * cleared, so later changes to the palette array are not seen for colours already cached.
     */
    private final Map<Integer, Integer> colorIndexCache = new HashMap<Integer, Integer>();

    @Override
    public int getNearestColorIndex(int color) {
        Integer val = colorIndexCache.get(color);
        if (val == null) {
            val = findNearestColorIndex(color);
            colorIndexCache.put(color, val);
        }

        return val;
    }

    /**
     * Strict comparisons keep the earlier index on ties, and an empty palette returns 0. For
     * 0xFF102030 against 0xFF000000 (distance 256 + 1024 + 2304 = 3584) and 0xFF102040 (distance
     * 256), index 1 wins.
     */
    private int findNearestColorIndex(int color) {
        int a = (color >> 24) & 0xFF, r = (color >> 16) & 0xFF, g = (color >> 8) & 0xFF, b = color & 0xFF;
        int closestIndex = 0;
        int closestDist = Integer.MAX_VALUE;
        int i = 0;
        // Find closest color.
        // An exact match wins at once; otherwise the squared distance is summed
        // channel by channel and dropped as soon as it is not below the best so far.
        for (final int indexedColor : colors) {
            if (indexedColor == color) {
                closestIndex = i;
                break;
            }

            int deltaR = ((indexedColor >> 16) & 0xFF) - r;
            int d = deltaR * deltaR;
            if (d < closestDist) {
                int deltaG = ((indexedColor >> 8) & 0xFF) - g;
                d += deltaG * deltaG;
                if (d < closestDist) {
                    int deltaB = (indexedColor & 0xFF) - b;
                    d += deltaB * deltaB;
                    if (d < closestDist) {
                        // The unsigned shift yields alpha in 0..255 like the mask used for the
                        // query colour; the largest sum, 4 * 255 * 255 = 260100, fits an int.
                        int deltaA = (indexedColor >>> 24) - a;
                        d += deltaA * deltaA;
                        if (d < closestDist) {
                            closestDist = d;
                            closestIndex = i;
                        }
                    }
                }
            }

            ++i;
        }

        return closestIndex;
    }
}
