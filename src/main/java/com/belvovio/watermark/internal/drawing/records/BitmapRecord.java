/*
 * Reads a record holding an object-table index, an ExtendedLogFont header and whatever bytes
 * follow, and writes those three parts back in the same order. process() builds a FontDescriptor
 * from the header alone and stores it in the MetafileContext under the index; the trailing payload
 * only travels through read and write.
 */
package com.belvovio.watermark.internal.drawing.records;

import com.belvovio.watermark.internal.records.Record;
import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.util.ByteUtil;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.region.ExtendedLogFont;
import com.belvovio.watermark.internal.region.FontDescriptor;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.MetafileContext;

import java.io.IOException;

public final class BitmapRecord extends Record {
    int index;

    ExtendedLogFont header;
    byte[] payload;

    @Override
    public void read(byte[] src, int offset, int dataSize) throws RenderException, IOException {
        // index is the slot in the context's object table that process() fills.
        index = ByteUtil.readInt(src, offset);
        offset += 4;

        header = new ExtendedLogFont();
        // header.read returns how many bytes it consumed, so offset moves to the first payload
        // byte.
        offset += header.read(src, offset);
        payload = new byte[dataSize - offset];
        System.arraycopy(src, offset, payload, 0, dataSize - offset);
    }

    @Override
    public int getRecordType() {
        return 0x52;
    }

    @Override
    public int getDataSize() {
        // Index (4 bytes), header and payload, which is the same byte count that readFrom writes.
        return header.getSize() + 4 + payload.length;
    }

    @Override
    public void process(MetafileContext context, Metafile metafile, int pos) throws RenderException {
        FontDescriptor obj = new FontDescriptor(context, header);
        context.putObject(index, obj);
    }

    @Override
    public int readFrom(byte[] dst, int dstOffset) {
        ByteUtil.writeInt(dst, dstOffset, index);
        dstOffset += 4;

        dstOffset = header.write(dst, dstOffset);
        System.arraycopy(payload, 0, dst, dstOffset, payload.length);

        // Returns the offset just past the payload so the caller can keep writing from there.
        return dstOffset + payload.length;
    }
}
