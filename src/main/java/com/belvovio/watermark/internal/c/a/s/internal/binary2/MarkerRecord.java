package com.belvovio.watermark.internal.c.a.s.internal.binary2;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;
import com.belvovio.watermark.internal.util.TypeUtils;

/**
 * Marker record whose tag is either 0x21 or 0x22.
 *
 * <p>Layout after the 2-byte tag:
 * <pre>
 *   Size  Field
 *      4  reserved (zero)
 * </pre>
 */
public class MarkerRecord extends TaggedRecord {

    /**
     * Zero until read runs. After that it holds 0x21 or 0x22, and write emits that same value.
     */
    private int tag;

    /** True when the tag read is 0x21. */
    public boolean isStartMarker() {
        return TypeUtils.toUInt16(Integer.valueOf(tag), 8) == 0x21;
    }

    @Override
    public int getTag() {
        return tag;
    }

    /**
     * Overrides the base read because two tag values are accepted instead of a single expected
     * one.
     */
    @Override
    void read(BinaryReader reader) {
        tag = reader.readUInt16();
        if (TypeUtils.toUInt16(Integer.valueOf(tag), 8) != 0x21
                && TypeUtils.toUInt16(Integer.valueOf(tag), 8) != 0x22) {
            throw new RecordFormatException();
        }
        readBody(reader);
    }

    @Override
    protected void readBody(BinaryReader reader) {
        // The 4-byte reserved field must be zero, otherwise the record is rejected.
        if (TypeUtils.toUInt32(Long.valueOf(reader.readUInt32()), 10) != 0L) {
            throw new RecordFormatException();
        }
    }

    @Override
    protected void writeBody(BinaryWriter writer) {
        writer.writeIntLow(TypeUtils.toUInt32(0, 9));
    }
}
