package com.belvovio.watermark.internal.c.a.s.internal.geometry;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.records.Record;
import com.belvovio.watermark.internal.util.ByteUtil;

import java.awt.Color;
import java.awt.Point;
import java.io.IOException;

/**
 * EMR_EXTFLOODFILL (MS-EMF 2.3.5.6): a flood fill from the start point, bounded by the colour
 * (mode 0) or over the colour (mode 1). The renderer draws shapes and holds no pixel fill, so
 * playing it draws nothing.
 */
public final class GeometryRecord53 extends Record {
    Point start;
    Color color;
    int mode;

    @Override
    public void read(byte[] data, int offset, int size) throws RenderException, IOException {
        start = ByteUtil.readPoint(data, offset);
        color = ByteUtil.readColor(data, offset + 8);
        mode = ByteUtil.readInt(data, offset + 12);
    }

    @Override
    public int getRecordType() {
        return 53;
    }

    @Override
    public int getDataSize() {
        return 16;
    }

    @Override
    public int readFrom(byte[] data, int offset) {
        ByteUtil.writePoint(data, offset, start);
        ByteUtil.writeColor(data, offset + 8, color);
        ByteUtil.writeInt(data, offset + 12, mode);
        return offset + 16;
    }
}
