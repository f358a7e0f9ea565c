/*
 * Parses one fixed-layout binary font record field by field from a BinaryReader, with optional
 * blocks gated by version, and turns bits of the ascent field into style flags. Construction
 * consumes the record in one pass, so the reader must start at the record and ends just past it.
 */
package com.belvovio.watermark.internal.core.engine.output.pdf.fonts;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.util.TypeHelper;

class FontTableData {
    int version;
    short majorRevision;
    int checksum;
    int magic;
    int headFlags;
    short unitsPerEm;
    short created1;
    short created2;
    short modified1;
    short modified2;

    short xMin;
    short yMin;
    short xMax;
    short yMax;

    short macStyle;
    short lowestPpem;
    byte[] reserved;
    long timestamp;

    // read only when version is above 0
    long extraTimestamp1;
    long extraTimestamp2;
    long extraTimestamp3;
    byte[] tail;

    int ascent;
    int descent;
    int lineGap;
    short advanceWidthMax;
    short minLeftBearing;
    short minRightBearing;
    int caretSlopeRise;
    int caretSlopeRun;

    // read only when version is above 0
    long extra1;
    long extra2;

    // read only when version is above 1
    short extraShort1;
    short extraShort2;
    int extraInt1;
    int extraInt2;
    int extraInt3;

    // Builds style flags from selected bits of the ascent field
    int computeFlags() {
        // Bit 0 maps to 2, bit 1 to 4, bit 4 to 8 and bit 5 to 1, so an ascent of 0x21 gives 2 | 1
        // = 3; other bits are ignored.
        int flags = 0;
        if ((TypeHelper.convertToInt(Integer.valueOf(this.ascent), 8) & 1) != 0) flags |= 2;
        if ((TypeHelper.convertToInt(Integer.valueOf(this.ascent), 8) & 2) != 0) flags |= 4;
        if ((TypeHelper.convertToInt(Integer.valueOf(this.ascent), 8) & (1 << 4)) != 0) flags |= 8;
        if ((TypeHelper.convertToInt(Integer.valueOf(this.ascent), 8) & (1 << 5)) != 0) flags |= 1;
        return flags;
    }

    FontTableData(BinaryReader reader) {
        // The read order is the record layout and must not change. The part up to timestamp takes
        // 46 bytes: 16 two-byte fields, 10 reserved bytes and 4 timestamp bytes.
        this.version = reader.readUInt16();
        this.majorRevision = reader.readInt16();
        this.checksum = reader.readUInt16();
        this.magic = reader.readUInt16();
        this.headFlags = reader.readUInt16();
        this.unitsPerEm = reader.readInt16();
        this.created1 = reader.readInt16();
        this.created2 = reader.readInt16();
        this.modified1 = reader.readInt16();
        this.modified2 = reader.readInt16();
        this.xMin = reader.readInt16();
        this.yMin = reader.readInt16();
        this.xMax = reader.readInt16();
        this.yMax = reader.readInt16();
        this.macStyle = reader.readInt16();
        this.lowestPpem = reader.readInt16();
        this.reserved = reader.readBytes(10);
        this.timestamp = reader.readUInt32();
        if (TypeHelper.convert(Integer.valueOf(this.version), 8) > 0) {
            extraTimestamp1 = reader.readUInt32();
            extraTimestamp2 = reader.readUInt32();
            extraTimestamp3 = reader.readUInt32();
        }
        // tail and the eight fields after it are read for every version, 20 bytes in all.
        this.tail = reader.readBytes(4);
        this.ascent = reader.readUInt16();
        this.descent = reader.readUInt16();
        this.lineGap = reader.readUInt16();
        this.advanceWidthMax = reader.readInt16();
        this.minLeftBearing = reader.readInt16();
        this.minRightBearing = reader.readInt16();
        this.caretSlopeRise = reader.readUInt16();
        this.caretSlopeRun = reader.readUInt16();

        // Returning here leaves the later fields at 0. A version 0 record consumes 66 bytes,
        // version 1 stops at the next check after 86 bytes, and higher versions read 10 more for
        // 96.
        if (TypeHelper.convert(Integer.valueOf(this.version), 8) <= 0) return;

        this.extra1 = reader.readUInt32();
        this.extra2 = reader.readUInt32();

        if (TypeHelper.convert(Integer.valueOf(this.version), 8) <= 1) return;

        this.extraShort1 = reader.readInt16();
        this.extraShort2 = reader.readInt16();
        this.extraInt1 = reader.readUInt16();
        this.extraInt2 = reader.readUInt16();
        this.extraInt3 = reader.readUInt16();
    }
}
