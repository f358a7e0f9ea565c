package com.belvovio.watermark.internal.c.a.s.internal.emf.plus.parse;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.layout.IndexMap;

/**
 * Reads an EMF+ palette (MS-EMFPLUS 2.2.2.28 EmfPlusPalette): the palette style flags, the count
 * of entries and the entries, 32-bit ARGB values each.
 */
public class EmfPlusAttributeReader {
    public static IndexMap readAttributes(BinaryReader reader) {
        IndexMap palette = new IndexMap();
        palette.setOffset(reader.readInt32());
        int[] entries = new int[reader.readInt32()];
        for (int i = 0; i < entries.length; i++) {
            entries[i] = reader.readInt32();
        }
        palette.setIndices(entries);
        return palette;
    }
}
