/*
 * Carries the single point of a type 54 record. read takes it from the record data, getDataSize
 * and readFrom write it back as 8 bytes, and process hands it to the context's lineTo.
 */
package com.belvovio.watermark.internal.c.a.s.internal.geometry;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.MetafileContext;
import com.belvovio.watermark.internal.records.Record;
import com.belvovio.watermark.internal.util.ByteUtil;

import java.awt.Point;
import java.io.IOException;

/**
 * EMR_LINETO (MS-EMF 2.3.5.13): a line from the current point to the point, which becomes the
 * current point.
 */
public final class GeometryRecord54 extends Record {
    /**
     * Null until read runs. process reads its x and y, so a record must be read before it is
     * played.
     */
    Point point;

    @Override
    public void read(byte[] data, int offset, int size) throws RenderException, IOException {
        point = ByteUtil.readPoint(data, offset);
    }

    @Override
    public int getRecordType() {
        return 54;
    }

    @Override
    public int getDataSize() {
        return 8;
    }

    @Override
    public int readFrom(byte[] data, int offset) {
        ByteUtil.writePoint(data, offset, point);
        // Returns the offset just past the 8 bytes written, where whatever follows this record's
        // data begins.
        return offset + 8;
    }

    @Override
    protected void process(MetafileContext context, Metafile metafile, int recNumber) throws RenderException {
        context.lineTo(point.x, point.y);
    }
}
