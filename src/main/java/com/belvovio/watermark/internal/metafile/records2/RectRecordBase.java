/*
 * Payload of four consecutive four-byte ints named left, top, right and bottom, shared by the
 * scaling records 31 and 32, which treat left over top and right over bottom as x and y ratios.
 * read decodes the ints in that order from the given offset, and readFrom encodes them in the same
 * order and returns the offset after all 16 bytes.
 */
package com.belvovio.watermark.internal.metafile.records2;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.records.Record;
import com.belvovio.watermark.internal.util.ByteUtil;

import java.io.IOException;

abstract class RectRecordBase extends Record {
    /**
     * The byte layout is positional, so read and readFrom must keep these four fields in the same
     * order.
     */
    int left;
    int top;
    int right;
    int bottom;

    @Override
    public void read(byte[] data, int i, int size) throws RenderException, IOException {
        left = ByteUtil.readInt(data, i);
        i += 4;

        top = ByteUtil.readInt(data, i);
        i += 4;

        right = ByteUtil.readInt(data, i);
        i += 4;

        bottom = ByteUtil.readInt(data, i);
        i += 4;
    }

    @Override
    public int getDataSize() {
        return 4 * 4;
    }

    @Override
    public int readFrom(byte[] data, int i) {
        ByteUtil.writeInt(data, i, left);
        i += 4;

        ByteUtil.writeInt(data, i, top);
        i += 4;

        ByteUtil.writeInt(data, i, right);
        i += 4;

        ByteUtil.writeInt(data, i, bottom);
        i += 4;

        return i;
    }
}
