/*
 * A tagged record with tag 0x002C whose body is an unsigned 32-bit value followed by an unsigned
 * 16-bit value.
 */
package com.belvovio.watermark.internal.c.a.s.internal.binary2;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;
import com.belvovio.watermark.internal.util.TypeUtils;

class ProjectCookieRecord extends TaggedRecord {
    private long reserved;
    private int flags;

    @Override
    public int getTag() {
        return 0x002C;
    }

    @Override
    protected void readBody(final BinaryReader r) {
        reserved = r.readUInt32();
        flags = r.readUInt16();
    }

    /**
     * Writing ignores the fields that were read and always emits 2 and then 0xFFFF, so values read
     * from a file are not written back.
     */
    @Override
    protected void writeBody(final BinaryWriter w) {
        w.writeIntLow(TypeUtils.toLong(2, 9));
        w.writeShortFromInt(TypeUtils.toInt(0xFFFF, 9));
    }
}
