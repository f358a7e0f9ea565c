/*
 * Maps a contiguous run of character codes to glyphs: one 16-bit glyph id is read per code,
 * starting at startChar.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.util.TypeUtils;

import java.util.ArrayList;
import java.util.List;

public class RangeCmapSubtable extends CmapTable2 {
    private int[] glyphIds;
    private long startChar;
    private long charCount;

    RangeCmapSubtable(int platformID, int platformSpecificID, TrueTypeReader owner) {
        super(platformID, platformSpecificID, owner);
    }

    @Override
    void readTable(BinaryReader reader) {
        // Two 32-bit header fields are read and dropped before startChar and charCount.
        reader.readUInt32();
        reader.readUInt32();
        this.startChar = reader.readUInt32();
        this.charCount = reader.readUInt32();
        List<Integer> ids = new ArrayList<>();

        for (long i = 0; i < TypeUtils.toLong(this.charCount, 10); ++i) {
            ids.add(reader.readUnsignedShort());
        }

        this.glyphIds = new int[ids.size()];

        for (int i = 0; i < this.glyphIds.length; ++i) {
            this.glyphIds[i] = ids.get(i);
        }

        super.readTable(reader);
    }

    @Override
    public int getGlyphIndex(char charCode) {
        // Codes outside [startChar, startChar + charCount) give glyph 0. For example, startChar
        // 0x20, charCount 3 and ids {5, 6, 7} map 0x21 to 6 and 0x23 to 0.
        if ((long) charCode < TypeUtils.toLong(this.startChar, 10) || (long) charCode >= TypeUtils.toLong(TypeUtils.toLong(this.startChar, 10) + TypeUtils.toLong(this.charCount, 10), 10)) {
            return 0;
        }
        int delta = TypeUtils.toInt((long) charCode - TypeUtils.toLong(this.startChar, 10), 10);
        return TypeUtils.toInt(this.glyphIds[delta], 8);
    }
}
