/*
 * Maps character codes to glyphs through a list of ranges, each with a start code, an end code and
 * a first glyph id; getGlyphIndex scans the ranges in file order.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.util.TypeUtils;

import java.util.ArrayList;
import java.util.List;

public class RangeListCmapSubtable extends CmapTable2 {
    private RangeListCmapSubtable.RangeRecord[] ranges;

    RangeListCmapSubtable(int platformID, int platformSpecificID, TrueTypeReader owner) {
        super(platformID, platformSpecificID, owner);
    }

    @Override
    void readTable(BinaryReader reader) {
        // Two 32-bit header fields are skipped, and each range record is then read as three 32-bit
        // values.
        reader.readUInt32();
        reader.readUInt32();
        long rangeCount = reader.readUInt32();
        List<RangeListCmapSubtable.RangeRecord> records = new ArrayList<>();

        for (long i = 0; i < TypeUtils.toLong(rangeCount, 10); ++i) {
            RangeListCmapSubtable.RangeRecord record = new RangeListCmapSubtable.RangeRecord();
            record.startChar = reader.readUInt32();
            record.endChar = reader.readUInt32();
            record.glyphOffset = reader.readUInt32();
            records.add(record);
        }

        this.ranges = records.toArray(new RangeListCmapSubtable.RangeRecord[0]);

        super.readTable(reader);
    }

    @Override
    public int getGlyphIndex(char charCode) {
        for (int i = 0; i < this.ranges.length; ++i) {
            if ((long) charCode >= TypeUtils.toLong(this.ranges[i].startChar, 10) && (long) charCode <= TypeUtils.toLong(this.ranges[i].endChar, 10)) {
                // A match returns glyphOffset plus the code's distance from startChar; for
                // example, a range 0x41 to 0x5A with glyphOffset 10 maps 0x43 to 12.
                long glyphId = TypeUtils.toLong(TypeUtils.toLong(this.ranges[i].glyphOffset, 10) + (long) charCode, 10);
                int delta = TypeUtils.toInt(glyphId - TypeUtils.toLong(this.ranges[i].startChar, 10), 10);
                return delta;
            }

            // Stopping once the code lies below a range's start assumes the ranges are in
            // ascending order; unmatched codes give glyph 0.
            if ((long) charCode < TypeUtils.toLong(this.ranges[i].endChar, 10) && (long) charCode < TypeUtils.toLong(this.ranges[i].startChar, 10)) {
                break;
            }
        }

        return 0;
    }

    private static class RangeRecord {
        public long startChar;
        public long endChar;
        public long glyphOffset;
    }
}
