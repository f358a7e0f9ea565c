package com.belvovio.watermark.internal.c.a.s.internal.geometry;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.MetafileContext;
import com.belvovio.watermark.internal.records.Record;
import com.belvovio.watermark.internal.region.RectangleRegion;
import com.belvovio.watermark.internal.util.ByteUtil;

import java.awt.Rectangle;
import java.io.IOException;

/**
 * EMR_PAINTRGN (MS-EMF 2.3.5.14): the region filled with the current brush: the bounds, the size
 * of the region data and the region data.
 */
public final class GeometryRecord74 extends Record {
    Rectangle bounds;
    RectangleRegion region;

    @Override
    public void read(byte[] data, int offset, int size) throws RenderException, IOException {
        bounds = ByteUtil.readRectangle(data, offset);
        offset += 16;
        // the size of the region data, which the region reads itself
        offset += 4;
        region = new RectangleRegion();
        region.readHeader(data, offset);
    }

    @Override
    public int getRecordType() {
        return 74;
    }

    @Override
    public int getDataSize() {
        return 20 + region.getRecordSize();
    }

    @Override
    public int readFrom(byte[] data, int offset) {
        ByteUtil.writeRectangle(data, offset, bounds);
        offset += 16;
        ByteUtil.writeInt(data, offset, region.getRecordSize());
        offset += 4;
        return region.writeRegion(data, offset);
    }

    @Override
    protected void process(MetafileContext context, Metafile metafile, int recNumber) throws RenderException {
        context.fillShape(region);
    }
}
