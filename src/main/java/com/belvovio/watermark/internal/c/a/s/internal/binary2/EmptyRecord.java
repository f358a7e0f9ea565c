/*
 * Record tagged 40 whose body is only a four-byte length that must be zero; reading throws
 * RecordFormatException on any other value and writing emits zero.
 */
package com.belvovio.watermark.internal.c.a.s.internal.binary2;

import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;

class EmptyRecord extends TaggedRecord {
    @Override
    public int getTag() {
        return 40;
    }

    @Override
    protected void readBody(BinaryReader reader) {
        if (TypeUtils.toLong(Long.valueOf(reader.readUInt32()), 10) != 0L) {
            throw new RecordFormatException();
        }
    }

    @Override
    protected void writeBody(BinaryWriter writer) {
        writer.writeIntLow(TypeUtils.toLong(0, 9));
    }
}
