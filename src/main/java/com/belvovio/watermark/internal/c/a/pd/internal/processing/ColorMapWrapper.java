package com.belvovio.watermark.internal.c.a.pd.internal.processing;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.CodecOptions;

import java.util.HashMap;
import java.util.Map;

/**
 * A palette that answers for another one and remembers each colour's nearest index once found,
 * as a decoder or writer asks for the same colours again and again.
 */
public class ColorMapWrapper implements CodecOptions {
    private final CodecOptions palette;
    private final Map<Integer, Integer> indexes = new HashMap<Integer, Integer>();

    public ColorMapWrapper(CodecOptions palette) {
        this.palette = palette;
    }

    public int getCount() {
        return palette.getCount();
    }

    public int[] getEntries() {
        return palette.getEntries();
    }

    public int toColor(int index) {
        return palette.toColor(index);
    }

    public int toIndex(int argb) {
        Integer index = indexes.get(argb);
        if (index == null) {
            index = palette.toIndex(argb);
            indexes.put(argb, index);
        }
        return index;
    }

    public boolean isCompact() {
        return palette.isCompact();
    }
}
