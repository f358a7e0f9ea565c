/*
 * Four-byte colour payload shared by records 24 and 25: read decodes the colour at the given
 * offset, getDataSize reports 4, and readFrom encodes it back at an offset and returns the index
 * just past it.
 */
package com.belvovio.watermark.internal.metafile.records2;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.records.Record;
import com.belvovio.watermark.internal.util.ByteUtil;

import java.awt.Color;
import java.io.IOException;

abstract class ColorRecordBase extends Record {
    Color color;

    @Override
    public void read(byte[] data, int i, int size) throws RenderException, IOException {
        this.color = ByteUtil.readColor(data, i);
    }

    @Override
    public int getDataSize() {
        return 4;
    }

    @Override
    public int readFrom(byte[] data, int i) {
        ByteUtil.writeColor(data, i, color);
        return i + 4;
    }
}
