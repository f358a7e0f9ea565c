package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;

import java.util.Map;

/**
 * The supplemental fonts of a theme font collection (the a:font entries of a:majorFont and
 * a:minorFont, ECMA-376 Part 1, 20.1.4.1.16): the typeface (@typeface) for each script (@script).
 */
final class AttributeMap {
    private final GenericDictionary<String, String> entries = new GenericDictionary<String, String>();

    GenericDictionary<String, String> getEntries() {
        return entries;
    }

    /**
     * Takes the other map's entries in place of its own; a null map leaves none.
     */
    void copyFrom(AttributeMap other) {
        entries.clear();
        if (other != null) {
            for (Map.Entry<String, String> entry : other.entries) {
                entries.addItem(entry.getKey(), entry.getValue());
            }
        }
    }
}
