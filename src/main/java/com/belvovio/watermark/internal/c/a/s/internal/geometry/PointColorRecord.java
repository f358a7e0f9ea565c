package com.belvovio.watermark.internal.c.a.s.internal.geometry;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.util.ByteUtil;
import com.belvovio.watermark.internal.records.Record;

import java.awt.Color;
import java.awt.Point;
import java.io.IOException;

public final class PointColorRecord extends Record {
    Point origin;
    Color color;

    @Override
    public void read(byte[] imageBytes, int offset, int size) throws RenderException, IOException {
        this.origin = ByteUtil.readPoint(imageBytes, offset);
        offset += 8;
        this.color = ByteUtil.readColor(imageBytes, offset);
    }

    @Override
    public int getRecordType() {
        return 15;
    }

    @Override
    public int getDataSize() {
        return 12;
    }

    @Override
    public int readFrom(byte[] imageBytes, int offset) {
        ByteUtil.writePoint(imageBytes, offset, origin);
        offset += 8;
        ByteUtil.writeColor(imageBytes, offset, color);
        offset += 4;
        return offset;
    }

}
