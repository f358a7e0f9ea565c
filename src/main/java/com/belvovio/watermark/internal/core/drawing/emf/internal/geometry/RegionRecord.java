/*
 * Region fill record made of bounds, a size field, an object index and a rectangle region. process
 * fills the region with the object at objectIndex selected, between saving and restoring the
 * context state.
 */
package com.belvovio.watermark.internal.core.drawing.emf.internal.geometry;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.records.Record;
import com.belvovio.watermark.internal.region.RectangleRegion;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.MetafileContext;
import com.belvovio.watermark.internal.util.ByteUtil;
import java.awt.Rectangle;
import java.io.IOException;

public final class RegionRecord extends Record {
    Rectangle bounds;
    RectangleRegion region;
    int objectIndex;

    @Override
    public void read(byte[] src, int offset, int length) throws RenderException, IOException {
        bounds = ByteUtil.readRectangle(src, offset);
        offset += 4 * Integer.BYTES;
        // The stored size is not kept. writeTo recomputes it from region.getRecordSize(), so the
        // header always agrees with the region actually written.
        offset += Integer.BYTES; // skip size
        objectIndex = ByteUtil.readInt(src, offset);
        offset += Integer.BYTES;

        region = new RectangleRegion();
        // readHeader returns the number of bytes it consumed, and offset is advanced by that
        // amount.
        offset += region.readHeader(src, offset);
    }

    @Override
    public int getRecordType() {
        return 0x47;
    }

    @Override
    public int getDataSize() {
        // 16 bytes of bounds, 8 for the size and index fields, and then the region's own size.
        return 4 * Integer.BYTES + 2 * Integer.BYTES + region.getRecordSize();
    }

    @Override
    public int writeTo(byte[] dst, int offset) {
        ByteUtil.writeRectangle(dst, offset, bounds);
        offset += 4 * Integer.BYTES;

        ByteUtil.writeInt(dst, offset, region.getRecordSize());
        offset += Integer.BYTES;

        ByteUtil.writeInt(dst, offset, objectIndex);
        offset += Integer.BYTES;

        offset = region.writeRegion(dst, offset);

        return offset;
    }

    @Override
    protected void process(MetafileContext context, Metafile metafile, int fileOffset) throws RenderException {
        // selectObject runs between saveState and restoreState(-1), so the selection applies to
        // this fill while the surrounding state is put back afterwards.
        context.saveState();
        context.selectObject(objectIndex);
        context.fillShape(region);
        context.restoreState(-1);
    }
}
