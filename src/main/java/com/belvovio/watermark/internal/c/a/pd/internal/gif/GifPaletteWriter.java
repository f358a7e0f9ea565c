/*
 * Writes a palette's entries as a GIF colour table of three bytes per entry, in a single write to
 * the stream.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.gif;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.CodecOptions;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.io.DataStream;

/**
 * Writes a GIF colour table: the red, green and blue bytes of each entry in order.
 */
public final class GifPaletteWriter {
    private GifPaletteWriter() {
    }

    public static void write(DataStream stream, CodecOptions palette) {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }
        if (palette == null) {
            throw new ArgumentNullException("palette");
        }
        // Entries are read as 0xRRGGBB ints, and casting to byte keeps only the low eight bits, so
        // 0x80FF8040 gives FF 80 40 and the top byte is dropped; an empty palette writes an empty
        // array.
        int[] entries = palette.getEntries();
        byte[] table = new byte[entries.length * 3];
        for (int i = 0; i < entries.length; i++) {
            table[i * 3] = (byte) (entries[i] >> 16);
            table[i * 3 + 1] = (byte) (entries[i] >> 8);
            table[i * 3 + 2] = (byte) entries[i];
        }
        stream.write(table);
    }
}
