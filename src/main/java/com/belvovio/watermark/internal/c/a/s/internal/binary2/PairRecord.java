/*
 * Record tagged 1 whose body is read as two four-byte values into fields; writing emits the fixed
 * pair 4 and 1, whatever was read or passed to setSecond.
 */
package com.belvovio.watermark.internal.c.a.s.internal.binary2;

import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;

class PairRecord extends TaggedRecord {
    @Override
    public int getTag() {
        return 1;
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
        writer.writeIntLow(TypeUtils.toLong(1, 9));
    }

    public void setSecond(long second) {
        this.second = second;
    }

}
