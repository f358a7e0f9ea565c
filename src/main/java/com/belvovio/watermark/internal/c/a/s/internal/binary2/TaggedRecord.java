package com.belvovio.watermark.internal.c.a.s.internal.binary2;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;
import com.belvovio.watermark.internal.util.TypeUtils;

/**
 * A record whose first short is its discriminator tag and whose remaining bytes are a
 * record-specific body.
 */
public abstract class TaggedRecord extends Record {

    /** The tag value the concrete class expects to find. */
    public abstract int getTag();

    @Override
    void read(BinaryReader reader) {
        // Both tags are compared as unsigned 16-bit values. On a mismatch readBody is never called
        // and RecordFormatException is thrown.
        int tag = reader.readUInt16();
        if (TypeUtils.toUInt16(Integer.valueOf(tag), 8)
                != TypeUtils.toUInt16(Integer.valueOf(getTag()), 8)) {
            throw new RecordFormatException();
        }
        readBody(reader);
    }

    @Override
    void write(BinaryWriter writer) {
        // Tag first, then body, so the output reads back through read.
        writer.writeShortFromInt(TypeUtils.toUInt16(getTag(), 8));
        writeBody(writer);
    }

    /**
     * Read the record body. The reader's position is the byte immediately after the tag.
     */
    protected abstract void readBody(BinaryReader reader);

    /**
     * Write the record body. The writer's position is the byte immediately after the tag.
     */
    protected abstract void writeBody(BinaryWriter writer);
}
