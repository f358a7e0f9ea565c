/*
 * Stores two 32-bit integers as a record of type 51 whose payload is always 8 bytes: read takes
 * them from consecutive four-byte slots and readFrom writes them back in the same order, returning
 * the offset past both.
 */
package com.belvovio.watermark.internal.c.a.s.internal.serialization;

import com.belvovio.watermark.internal.util.ByteUtil;
import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.records.Record;
import java.io.IOException;

public final class IntPairValue extends Record {
    int first;
    int second;

    @Override
    public void read(byte[] src, int offset, int recSize) throws RenderException, IOException {
        first = ByteUtil.readInt(src, offset);
        offset += 4;
        // The second integer starts four bytes after the first.
        second = ByteUtil.readInt(src, offset);
    }

    @Override
    public int getRecordType() {
        return 51;
    }

    @Override
    public int getDataSize() {
        return 8;
    }

    @Override
    public int readFrom(byte[] buf, int offset) {
        ByteUtil.writeInt(buf, offset, first);
        offset += 4;
        ByteUtil.writeInt(buf, offset, second);
        offset += 4;
        return offset;
    }

}
