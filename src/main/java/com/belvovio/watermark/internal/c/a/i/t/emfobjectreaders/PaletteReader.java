/*
 * Reads an EMF logical palette: a 16-bit version, a 16-bit entry count, then that many 32-bit
 * colours turned into opaque ARGB values.
 */
package com.belvovio.watermark.internal.c.a.i.t.emfobjectreaders;

import com.belvovio.watermark.internal.c.a.i.core.streams.AppearanceContext;
import com.belvovio.watermark.internal.components.api.imaging.fileformat.emf.emf.objects.EmfLogPalette;

public class PaletteReader {
    public static EmfLogPalette readPalette(AppearanceContext reader) {
        EmfLogPalette palette = new EmfLogPalette();
        palette.setVersion(reader.readInt16());
        // The count is read while the argument is evaluated, so it comes straight after the
        // version and before any entry; a negative count would make the array allocation throw
        // NegativeArraySizeException.
        palette.setPaletteArgb32Entries(readArgbEntries(reader, reader.readInt16()));

        return palette;
    }

    public static int[] readArgbEntries(AppearanceContext reader, int length) {
        int[] entries = new int[length];
        int value;
        for (int i = 0; i < length; i++) {
            // Each entry takes four bytes; for example a read value of 0x00112233 becomes
            // 0xFF332211, and the input's top byte is dropped.
            value = reader.readInt32();
            // Swap the red and blue bytes and set the alpha to opaque.
            entries[i] = 0xFF000000
                    | ((0x000000FF & value) << 16)
                    | (0x0000FF00 & value)
                    | ((0x00FF0000 & value) >> 16);
        }

        return entries;
    }
}
