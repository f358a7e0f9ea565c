/*
 * Record of type 16 holding one four-byte int: read decodes it at the given offset, and readFrom
 * encodes it back there and returns the offset just after it.
 */
package com.belvovio.watermark.internal.metafile.records2;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.records.Record;
import com.belvovio.watermark.internal.util.ByteUtil;

import java.io.IOException;

public final class IntRecord16 extends Record {
    int value;

    @Override
    public void read(byte[] data, int i, int size) throws RenderException, IOException {
        value = ByteUtil.readInt(data, i);
    }

    @Override
    public int getRecordType() {
        return 16;
    }

    @Override
    public int getDataSize() {
        return 4;
    }

    @Override
    public int readFrom(byte[] data, int i) {
        ByteUtil.writeInt(data, i, value);
        // e.g. writing at offset 8 fills bytes 8 to 11 and returns 12.
        return i + 4;
    }
}
