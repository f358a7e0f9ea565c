/*
 * Maps each one-byte character code to a glyph through a 256-entry byte array read from the
 * subtable.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.util.TypeUtils;

public class ByteCmapSubtable extends CmapTable2 {
    private byte[] charMap;

    ByteCmapSubtable(int platformID, int platformSpecificID, TrueTypeReader owner) {
        super(platformID, platformSpecificID, owner);
    }

    @Override
    void readTable(BinaryReader reader) {
        // Skips two 16-bit header fields so reading starts at the byte array.
        reader.readUnsignedShort();
        reader.readUnsignedShort();
        this.charMap = new byte[256];

        for (int i = 0; i < this.charMap.length; ++i) {
            this.charMap[i] = reader.readByte();
        }

        super.readTable(reader);
    }

    @Override
    public int getGlyphIndex(char charCode) {
        // Codes above 255 map to glyph 0.
        return charCode >= 0 && charCode <= 255 ? TypeUtils.toInt(Byte.valueOf(this.charMap[charCode]), 6) : 0;
    }
}
