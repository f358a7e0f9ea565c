/*
 * Reads a palette header of two unsigned 16-bit values, version and flags, followed by as many
 * 32-bit colors as flags gives. readColors rearranges each color's bytes before storing it.
 */
package com.belvovio.watermark.internal.vendor.graphics.metafile.internal.readers;

import com.belvovio.watermark.internal.chart.layout.shared.internal.records.PaletteRecord;
import com.belvovio.watermark.internal.chart.layout.shared.internal.records.StructBase;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;

public class PaletteReader extends RecordReader {
    public StructBase read(BinaryReader reader) {
        PaletteRecord result = new PaletteRecord();
        result.setVersion(reader.readUInt16());
        int flags = reader.readUInt16();
        result.setFlags(flags);
        // The count is the low 16 bits of flags, so this call reads at most 65535 colors.
        result.setData(readColors(reader, flags & 0xFFFF));
        return result;
    }

    public static int[] readColors(BinaryReader reader, long count) {
        // The count is masked to its low 32 bits before it sizes the array and bounds the loop.
        int[] colors = new int[(int) (count & 0xFFFFFFFFL)];
        for (int i = 0; i < (count & 0xFFFFFFFFL); i++) {
            // For example, 0x00112233 becomes 0xFF332211: the lowest and third bytes trade places,
            // the second stays put, and the top byte becomes 0xFF.
            int color = reader.readInt32();
            // swap the red and blue bytes and set full alpha
            colors[i] = 0xFF000000 | (color & 0xFF) << 16 | color & 0xFF00 | (color >> 16) & 0xFF;
        }
        return colors;
    }
}
