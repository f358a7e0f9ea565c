package com.belvovio.watermark.internal.c.a.s.internal.conversion;

import com.belvovio.watermark.internal.c.a.s.internal.imaging.Palette;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps colours to their nearest entry of a palette, remembering each colour's answer so a colour
 * met again is not searched a second time.
 */
final class CachedMapping {
    private final Palette palette;
    private final Map<Integer, Integer> cache = new HashMap<Integer, Integer>();

    CachedMapping(Palette palette) {
        this.palette = palette;
    }

    int map(int color) {
        Integer index = cache.get(color);
        if (index == null) {
            index = palette.findNearestIndex(color);
            cache.put(color, index);
        }
        return index;
    }
}
