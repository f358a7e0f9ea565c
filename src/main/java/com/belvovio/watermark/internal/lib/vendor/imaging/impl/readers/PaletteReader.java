/*
 * Decodes an EMF+ palette into an EmfPlusPalette by reading the style flags, then a count and that
 * many 32-bit colour entries.
 */
package com.belvovio.watermark.internal.lib.vendor.imaging.impl.readers;

import com.belvovio.watermark.internal.c.a.i.core.streams.AppearanceContext;
import com.belvovio.watermark.internal.fileformat.emf.emfplus.objects.EmfPlusPalette;

/**
 * Reads an EMF+ palette (MS-EMFPLUS 2.2.2.28 EmfPlusPalette): PaletteStyleFlags, PaletteCount and
 * that many EmfPlusARGB entries.
 */
public final class PaletteReader {

    private PaletteReader() {
    }

    public static EmfPlusPalette read(AppearanceContext reader) {
        EmfPlusPalette palette = new EmfPlusPalette();
        palette.setPaletteStyleFlags(reader.readInt());
        // The entry count sizes the array; a count of 0 gives an empty palette and reads no
        // entries.
        int[] entries = new int[reader.readInt()];
        for (int i = 0; i < entries.length; i++) {
            entries[i] = reader.readInt();
        }
        palette.setEntries(entries);
        return palette;
    }
}
