/*
 * Record tagged 14 that carries a four-byte byte count and then exactly that many raw bytes, both
 * kept in fields and written back in the same order.
 */
package com.belvovio.watermark.internal.c.a.s.internal.binary2;

import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;

public class ByteDataRecord extends TaggedRecord {
    @Override
    public int getTag() {
        return 14;
    }

    private long length;
    private byte[] data;

    @Override
    protected void readBody(BinaryReader reader) {
        length = reader.readUInt32();
        data = reader.readBytes(TypeUtils.toInt(length, 10));
    }

    @Override
    protected void writeBody(BinaryWriter writer) {
        // The count written is the one read earlier, not recomputed from the array, so the two
        // must stay equal for the output to parse the same.
        writer.writeIntLow(TypeUtils.toLong(length, 10));
        writer.writeBytes(data);
    }
}
