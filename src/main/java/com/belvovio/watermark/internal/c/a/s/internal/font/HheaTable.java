/*
 * Parses the horizontal header table. It checks the version, reads the extent and caret fields,
 * skips four reserved shorts and ends with the metric count, which must be the last bytes of the
 * data. Each setter stores the new value in the table bytes at the field's fixed offset and also
 * in the matching field, so the bytes and the getters agree.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

class HheaTable extends FontTable2 {

    public int version;
    private short ascender;
    private short descender;
    public short lineGap;
    private int advanceWidthMax;
    private short minLeftSideBearing;
    private short minRightSideBearing;
    private short xMaxExtent;
    public short caretSlopeRise;
    public short caretSlopeRun;
    public short caretOffset;
    public short metricDataFormat;
    public int numberOfHMetrics;

    public final short getAscender() {
        return ascender;
    }

    /**
     * The ascender sits right after the four-byte version.
     */
    public final void setAscender(short value) {
        writeShort(TypeUtils.castToInt((byte) 4, 6), value);
        this.ascender = value;
    }

    public final short getDescender() {
        return descender;
    }

    public final void setDescender(short value) {
        writeShort(TypeUtils.castToInt((byte) 6, 6), value);
        this.descender = value;
    }

    public final void setAdvanceWidthMax(int value) {
        writeInt(TypeUtils.castToInt((byte) 10, 6), value);
        this.advanceWidthMax = value;
    }

    public final void setMinLeftSideBearing(short value) {
        writeShort(TypeUtils.castToInt((byte) 12, 6), value);
        this.minLeftSideBearing = value;
    }

    public final void setMinRightSideBearing(short value) {
        writeShort(TypeUtils.castToInt((byte) 14, 6), value);
        this.minRightSideBearing = value;
    }

    public final void setXMaxExtent(short value) {
        writeShort(TypeUtils.castToInt((byte) 16, 6), value);
        this.xMaxExtent = value;
    }

    public HheaTable(byte[] data) {
        super("hhea", data);

        // Read initial fields
        ByteReader reader = new ByteReader(data);
        this.version = reader.readInt();
        // Only 65536, the value for version 1.0 named in the message, is accepted.
        if (this.version != 1 << 16) {
            throw new InvalidOperationException(StringHelper.format("Version of 'hhea' table is incorrect: {0}, expected {1} for v1.0", (Object) this.version, (Object) (1 << 16)));
        }

        // Read extent fields
        this.ascender = reader.readShort();
        this.descender = reader.readShort();
        this.lineGap = reader.readShort();
        this.advanceWidthMax = reader.readUShort();
        this.minLeftSideBearing = reader.readShort();
        this.minRightSideBearing = reader.readShort();
        this.xMaxExtent = reader.readShort();
        this.caretSlopeRise = reader.readShort();
        this.caretSlopeRun = reader.readShort();
        this.caretOffset = reader.readShort();

        // Read reserved fields
        for (int i = 0; i < 4; i++) {
            reader.readShort();
        }

        // Read other fields
        this.metricDataFormat = reader.readShort();
        // Count of full advance-and-bearing pairs, read as unsigned so that values above 32767
        // stay positive.
        this.numberOfHMetrics = reader.readUShort();

        // Validate final length
        if (data.length != reader.getPosition()) {
            throw new InvalidOperationException("Incorrect length of 'hhea' table");
        }
    }
}
