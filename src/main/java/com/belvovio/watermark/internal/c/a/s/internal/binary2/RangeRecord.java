/*
 * Reads a four-byte offset and a two-byte flag field into fields, while writing emits the
 * constants 2 and 65535 in their place; ItemListRecord reads and writes one of these inside its
 * body.
 */
package com.belvovio.watermark.internal.c.a.s.internal.binary2;

import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;

/**
 * Record tagged 19 holding an offset and a two-byte flag value.
 */
class RangeRecord extends TaggedRecord {
    @Override
    public int getTag() {
        return 19;
    }

    private long offset;
    private int flags;

    @Override
    protected void readBody(BinaryReader reader) {
        offset = reader.readUInt32();
        flags = reader.readUInt16();
    }

    @Override
    protected void writeBody(BinaryWriter writer) {
        writer.writeIntLow(TypeUtils.toLong(2, 9));
        writer.writeShortFromInt(TypeUtils.checkedInt(65535, 9));
    }

}
