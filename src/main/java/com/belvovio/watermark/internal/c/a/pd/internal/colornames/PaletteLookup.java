package com.belvovio.watermark.internal.c.a.pd.internal.colornames;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.CodecOptions;

import java.util.HashMap;
import java.util.Map;

/**
 * Finds the index of a colour in a palette: the first entry with exactly that 32-bit ARGB value.
 */
public class PaletteLookup {
    private final Map<Integer, Integer> indexes = new HashMap<Integer, Integer>();

    public PaletteLookup(CodecOptions palette) {
        int[] entries = palette.getEntries();
        for (int i = entries.length - 1; i >= 0; i--) {
            this.indexes.put(entries[i], i);
        }
    }

    /**
     * The index of the first entry of the colour, or -1 where the palette has none.
     */
    public int indexOf(int argb) {
        Integer index = this.indexes.get(argb);
        return index == null ? -1 : index;
    }
}
