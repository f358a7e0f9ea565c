/*
 * Parses the font header table from its bytes. It checks the version and a magic constant, reads
 * every field in order, and requires the data to end exactly at the last field. The setters write
 * the new value into the table bytes at the field's fixed offset through the inherited write
 * methods, and also into the matching field, so the two stay in step. The constructor zeroes the
 * checksum adjustment in the data as it parses.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

class HeadTable extends FontTable2 {

    public int version;
    public int fontRevision;
    private long checkSumAdjustment;
    public long magicNumber;
    private int flags;
    public int unitsPerEm;
    public long created;
    public long modified;
    private short xMin;
    private short yMin;
    private short xMax;
    private short yMax;
    public int macStyle;
    public int lowestRecPPEM;
    public short fontDirectionHint;
    private short indexToLocFormat;
    public short glyphDataFormat;

    /**
     * Offset 8 follows the version and the font revision, which take four bytes each.
     */
    public final void setCheckSumAdjustment(long value) {
        writeLong(TypeUtils.castToInt((byte) 8, 6), value);
        this.checkSumAdjustment = value;
    }

    public final int getFlags() {
        return flags;
    }

    public final void setFlags(int value) {
        writeInt(TypeUtils.castToInt((byte) 16, 6), value);
        this.flags = value;
    }

    public final void setXMin(short value) {
        writeShort(TypeUtils.castToInt((byte) 36, 6), value);
        this.xMin = value;
    }

    public final short getYMin() {
        return yMin;
    }

    public final void setYMin(short value) {
        writeShort(TypeUtils.castToInt((byte) 38, 6), value);
        this.yMin = value;
    }

    public final void setXMax(short value) {
        writeShort(TypeUtils.castToInt((byte) 40, 6), value);
        this.xMax = value;
    }

    public final void setYMax(short value) {
        writeShort(TypeUtils.castToInt((byte) 42, 6), value);
        this.yMax = value;
    }

    public final void setIndexToLocFormat(short value) {
        writeShort(TypeUtils.castToInt((byte) 50, 6), value);
        this.indexToLocFormat = value;
    }

    /**
     * Sets or clears the bit of value 16 in the flags and leaves the other bits unchanged: flags 3
     * become 19 when set, and 19 goes back to 3 when cleared. Both paths go through setFlags, so
     * the table bytes change too.
     */
    public final void setAlterAdvanceWidth(boolean value) {
        if (value) {
            setFlags(TypeUtils.castToInt(TypeUtils.castToInt(getFlags(), 8) | 16, 9));
        } else {
            setFlags(TypeUtils.castToInt(TypeUtils.castToInt(getFlags(), 8) & ~16, 9));
        }
    }

    public HeadTable(byte[] data) {
        super("head", data);

        // Read initial fields
        ByteReader reader = new ByteReader(data);
        this.version = reader.readInt();
        // Only 65536, the value for version 1.0 named in the message, is accepted.
        if (this.version != 1 << 16) {
            throw new InvalidOperationException(StringHelper.format("Version of 'head' table is incorrect: {0}, expected {1} for v1.0", (Object) this.version, (Object) (1 << 16)));
        }
        this.fontRevision = reader.readInt();
        // Zeroes the checksum adjustment in the table bytes, and the reader then skips those four
        // bytes instead of reading them.
        this.setCheckSumAdjustment(0L);
        reader.setPosition(reader.getPosition() + 4);
        this.magicNumber = reader.readOffset();
        // Any value other than this constant makes the constructor throw.
        if (TypeUtils.toLong(Long.valueOf(this.magicNumber), 10) != 1594834165L) {
            throw new InvalidOperationException(StringHelper.format("Magic number of 'head' table is incorrect: {0}, expected {1}", (Object) this.magicNumber, (Object) 1594834165));
        }

        // Read properties fields
        this.flags = reader.readUShort();
        this.unitsPerEm = reader.readUShort();
        this.created = reader.readLong();
        this.modified = reader.readLong();
        this.xMin = reader.readShort();
        this.yMin = reader.readShort();
        this.xMax = reader.readShort();
        this.yMax = reader.readShort();

        // Read other fields
        this.macStyle = reader.readUShort();
        this.lowestRecPPEM = reader.readUShort();
        this.fontDirectionHint = reader.readShort();
        this.indexToLocFormat = reader.readShort();
        this.glyphDataFormat = reader.readShort();

        // Validate final length
        if (data.length != reader.getPosition()) {
            throw new InvalidOperationException("Incorrect length of 'head' table");
        }
    }
}
