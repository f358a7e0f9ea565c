/*
 * Record tagged 7 whose body is read as two four-byte values; writing emits a fixed 4 and then the
 * stored second value.
 */
package com.belvovio.watermark.internal.c.a.s.internal.binary2;

import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;

class OffsetPairRecord extends TaggedRecord {
    @Override
    public int getTag() {
        return 7;
    }

    private long first;
    private long second;

    @Override
    protected void readBody(BinaryReader reader) {
        first = reader.readUInt32();
        second = reader.readUInt32();
    }

    @Override
    protected void writeBody(BinaryWriter writer) {
        writer.writeIntLow(TypeUtils.toLong(4, 9));
        writer.writeIntLow(TypeUtils.toLong(second, 10));
    }
}
