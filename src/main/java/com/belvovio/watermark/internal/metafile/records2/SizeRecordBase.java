/*
 * Eight-byte payload holding a width and a height as a Dimension, shared by records 9 and 11;
 * readFrom writes them back and returns the offset past those eight bytes.
 */
package com.belvovio.watermark.internal.metafile.records2;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.records.Record;
import com.belvovio.watermark.internal.util.ByteUtil;

import java.awt.Dimension;
import java.io.IOException;

public abstract class SizeRecordBase extends Record {
    protected Dimension size;

    @Override
    public void read(byte[] data, int i, int size) throws RenderException, IOException {
        // The size parameter shadows the field, hence this.size; the parameter's value itself is
        // not used.
        this.size = ByteUtil.readDimension(data, i);
    }

    @Override
    public int getDataSize() {
        return 4 + 4;
    }

    @Override
    public int readFrom(byte[] data, int i) {
        ByteUtil.writeDimension(data, i, size);
        return i + getDataSize();
    }
}
