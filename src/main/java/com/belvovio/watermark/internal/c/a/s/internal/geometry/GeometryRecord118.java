package com.belvovio.watermark.internal.c.a.s.internal.geometry;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.records.Record;
import com.belvovio.watermark.internal.util.ByteUtil;

import java.awt.Rectangle;
import java.io.IOException;

/**
 * EMR_GRADIENTFILL (MS-EMF 2.3.5.12): vertices with 16-bit colours and the rectangles or
 * triangles that join them. The renderer holds no gradient shading for these, so playing it draws
 * nothing; the record keeps its body to be written back.
 */
public final class GeometryRecord118 extends Record {
    Rectangle bounds;
    int vertexCount;
    int meshCount;
    int mode;
    byte[] body;

    @Override
    public void read(byte[] data, int offset, int size) throws RenderException, IOException {
        bounds = ByteUtil.readRectangle(data, offset);
        vertexCount = ByteUtil.readInt(data, offset + 16);
        meshCount = ByteUtil.readInt(data, offset + 20);
        mode = ByteUtil.readInt(data, offset + 24);
        body = new byte[Math.max(0, size - 28)];
        System.arraycopy(data, offset + 28, body, 0, body.length);
    }

    @Override
    public int getRecordType() {
        return 118;
    }

    @Override
    public int getDataSize() {
        return 28 + body.length;
    }

    @Override
    public int readFrom(byte[] data, int offset) {
        ByteUtil.writeRectangle(data, offset, bounds);
        ByteUtil.writeInt(data, offset + 16, vertexCount);
        ByteUtil.writeInt(data, offset + 20, meshCount);
        ByteUtil.writeInt(data, offset + 24, mode);
        System.arraycopy(body, 0, data, offset + 28, body.length);
        return offset + 28 + body.length;
    }
}
