/*
 * Stores one 32-bit integer as a record of type 48, read from four bytes at the given offset and
 * written back to four bytes by readFrom, which returns the offset just past them.
 */
package com.belvovio.watermark.internal.c.a.s.internal.serialization;

import com.belvovio.watermark.internal.util.ByteUtil;
import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.records.Record;
import java.io.IOException;

public final class EnumValue extends Record {
    int value;

    @Override
    public void read(byte[] src, int offset, int recSize) throws RenderException, IOException {
        value = ByteUtil.readInt(src, offset);
    }

    @Override
    public int getRecordType() {
        return 48;
    }

    @Override
    public int getDataSize() {
        return 4;
    }

    @Override
    public int readFrom(byte[] buf, int offset) {
        ByteUtil.writeInt(buf, offset, value);
        offset += 4;
        return offset;
    }

}
