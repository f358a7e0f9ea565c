package com.belvovio.watermark.internal.ported.engine.core.typography.cmap;

import com.belvovio.watermark.internal.c.a.i.t.fonts.FontTable;
import com.belvovio.watermark.internal.cmap.CmapSubtable;
import com.belvovio.watermark.internal.util2.StreamReader;
import com.belvovio.watermark.internal.util2.StreamWriter;

/**
 * A format 2 subtable (OpenType cmap, high-byte mapping through table): 256 sub-header keys, the
 * sub-headers and the glyph index array. A character whose high byte has key 0 is a one-byte code
 * read through sub-header 0; any other is a two-byte code whose low byte is read through the
 * sub-header of its high byte.
 */
public class CmapFormat2Subtable extends CmapSubtable {
    // Offsets in the bytes kept after the format and length fields.
    private static final int KEYS = 2;
    private static final int SUB_HEADERS = KEYS + 512;

    private byte[] data = new byte[0];

    public CmapFormat2Subtable(int platformId, int encodingId, FontTable owner) {
        super(platformId, encodingId, null);
    }

    @Override
    public void read(StreamReader reader) {
        int length = reader.readUInt16();
        data = reader.readBytes(Math.max(0, length - 4));
    }

    @Override
    public void write(StreamWriter writer) {
        writer.writeUInt16(2);
        writer.writeUInt16(data.length + 4);
        writer.writeBytes(data, 0, data.length);
    }

    @Override
    public int getGlyphIndex(char unicodeChar) {
        int high = unicodeChar >> 8;
        int low = unicodeChar & 0xFF;
        int key = uint16(KEYS + high * 2);
        if (key < 0) {
            return 0;
        }
        int subHeader = key / 8;
        if (subHeader == 0) {
            if (high != 0) {
                return 0;
            }
        }
        int header = SUB_HEADERS + subHeader * 8;
        int firstCode = uint16(header);
        int entryCount = uint16(header + 2);
        int idRangeOffsetField = header + 6;
        if (firstCode < 0 || entryCount < 0 || low < firstCode || low >= firstCode + entryCount) {
            return 0;
        }
        int idDelta = (short) uint16(header + 4);
        // idRangeOffset counts the bytes from its own field to the glyph index of firstCode.
        int glyph = uint16(idRangeOffsetField + uint16(idRangeOffsetField) + (low - firstCode) * 2);
        if (glyph <= 0) {
            return 0;
        }
        return (glyph + idDelta) & 0xFFFF;
    }

    private int uint16(int offset) {
        if (offset < 0 || offset + 1 >= data.length) {
            return -1;
        }
        return ((data[offset] & 0xFF) << 8) | (data[offset + 1] & 0xFF);
    }
}
