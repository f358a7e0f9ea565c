/*
 * Holds an object index and a ColorBrush in its 32-bit layout, and reads and writes them back in
 * that order. process() stores the brush's toBrush() result in the context under the index.
 */
package com.belvovio.watermark.internal.drawing.records;

import com.belvovio.watermark.internal.records.Record;
import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.util.ByteUtil;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.region.ColorBrush;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.MetafileContext;

import java.io.IOException;

public final class ReferenceRecord extends Record {
    int index;
    ColorBrush data;

    @Override
    public void read(byte[] src, int offset, int dataSize) throws RenderException, IOException {
        index = ByteUtil.readInt(src, offset);
        offset += 4;

        data = new ColorBrush();
        // readBrush32 returns the number of bytes it consumed.
        offset += data.readBrush32(src, offset);
    }

    @Override
    public int getRecordType() {
        return 0x27;
    }

    @Override
    public int getDataSize() {
        // Index plus the brush's 32-bit size; data must already be set by read().
        return 4 + data.getSize32();
    }

    @Override
    public int readFrom(byte[] dst, int dstOffset) {
        ByteUtil.writeInt(dst, dstOffset, this.index);
        dstOffset += 4;

        // writeBrush32 returns the offset after the brush, which becomes the end of the record.
        return data.writeBrush32(dst, dstOffset);
    }

    @Override
    public void process(MetafileContext context, Metafile metafile, int pos) throws RenderException {
        context.putObject(index, data.toBrush());
    }
}
