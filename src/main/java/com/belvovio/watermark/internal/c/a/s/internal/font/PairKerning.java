/*
 * Parses a kern table into an OpenTypeFontMetrics holding one signed value per glyph pair;
 * getKerning calls load before returning it. Only subtables whose coverage high byte is 0 are read
 * as lists of pairs.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.util.TypeUtils;

public class PairKerning extends FontTableBase {
    private OpenTypeFontMetrics kerning;

    PairKerning(FontProgram source, long offset, long length, long checksum) {
        super(source, offset, length, checksum);
    }

    public final OpenTypeFontMetrics getKerning() {
        load();
        return kerning;
    }

    @Override
    void readHeader(BinaryReader reader) {
        super.readHeader(reader);
    }

    @Override
    void readContent(BinaryReader reader) {
        super.readContent(reader);
        kerning = new OpenTypeFontMetrics(getSource().getData());
        reader.seek(TypeUtils.toInt64(getLength(), 10));
        // The table version is skipped; the next value is the number of subtables.
        reader.readUnsignedShort();
        int count = reader.readUnsignedShort();

        for (int index = 0; index < TypeUtils.castToInt(count, 8); ++index) {
            // The subtable version and length are skipped; the coverage word follows, and its high
            // byte selects the subtable format.
            reader.readUnsignedShort();
            reader.readUnsignedShort();
            // Coverage 0x0001 has high byte 0 and is read as pairs; 0x0201 has high byte 2, and
            // its body is not parsed.
            if ((TypeUtils.convert(Integer.valueOf(reader.readUnsignedShort()), 8) & 65280) >> 8 == 0) {
                int subtableCount = reader.readUnsignedShort();
                // The three binary-search fields after the pair count are not needed to add pairs.
                reader.readUnsignedShort();
                reader.readUnsignedShort();
                reader.readUnsignedShort();

                for (int pair = 0; pair < TypeUtils.castToInt(subtableCount, 8); ++pair) {
                    int glyph1 = reader.readUnsignedShort();
                    int glyph2 = reader.readUnsignedShort();
                    // Kern values are signed 16-bit, so a negative value tightens the pair.
                    short kern = reader.readInt16();
                    kerning.addKerning(new GradientFormat(TypeUtils.convert(Integer.valueOf(glyph1), 8)), new GradientFormat(TypeUtils.convert(Integer.valueOf(glyph2), 8)), kern);
                }
            }
        }

    }

    /**
     * The kerning pairs of the table.
     */
    public final OpenTypeFontMetrics getTable() {
        return getKerning();
    }
}
