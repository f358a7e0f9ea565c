package com.belvovio.watermark.internal.shared.toolkit.core.runtime.foundation;

import java.util.ArrayList;
import java.util.List;

/**
 * Characters and the glyph indices they map to, in the order they were added (for a format 4
 * subtable: ascending, ending with 0xFFFF mapped to glyph 0).
 */
public class GlyphMap {
    private final List<Integer> charCodes = new ArrayList<Integer>();
    private final List<Integer> glyphIndices = new ArrayList<Integer>();

    public void add(int charCode, int glyphIndex) {
        charCodes.add(charCode);
        glyphIndices.add(glyphIndex);
    }

    public int size() {
        return charCodes.size();
    }

    public int getCharCode(int index) {
        return charCodes.get(index);
    }

    public Integer getGlyphIndex(int index) {
        return glyphIndices.get(index);
    }
}
