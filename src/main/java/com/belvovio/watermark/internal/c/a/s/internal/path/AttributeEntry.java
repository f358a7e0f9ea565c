package com.belvovio.watermark.internal.c.a.s.internal.path;

import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;

/**
 * A plain (not wide) segment: its type, the relative flag read from bit 0x4000 of the header,
 * and a 32-bit value kept in a long.
 */
public class AttributeEntry extends PathSegment {
    private final boolean relative;
    private long value;

    public AttributeEntry(int id, long value) {
        this(id, false, value);
    }

    public AttributeEntry(int id, boolean isRelative, long value) {
        super(id, false);
        this.relative = isRelative;
        this.value = value;
    }

    public long getValue() {
        return value;
    }

    public void setValue(long value) {
        this.value = value;
    }

    /**
     * The header as readSegments reads it back: the type with 0x4000 when relative, then the value.
     */
    @Override
    void write(BinaryWriter writer) {
        writer.writeShort((short) (getType() | (relative ? 16384 : 0)));
        writer.writeInt((int) value);
    }

    /**
     * A 2-byte header plus a 4-byte value.
     */
    @Override
    int getSize() {
        return 6;
    }
}
