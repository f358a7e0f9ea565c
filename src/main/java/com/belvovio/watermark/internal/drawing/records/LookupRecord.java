/*
 * Parses and writes a record made of an object index followed by a ColorPalette, whose own read
 * and write handle its bytes. The class does not override process(), so it puts nothing into a
 * context.
 */
package com.belvovio.watermark.internal.drawing.records;

import com.belvovio.watermark.internal.records.Record;
import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.util.ByteUtil;
import com.belvovio.watermark.internal.region.ColorPalette;

import java.io.IOException;

public final class LookupRecord extends Record {
    int index;
    ColorPalette data;

    @Override
    public void read(byte[] src, int offset, int dataSize) throws RenderException, IOException {
        index = ByteUtil.readInt(src, offset);
        offset += 4;

        data = new ColorPalette();
        // data.read returns the number of bytes it consumed.
        offset += data.read(src, offset);
    }

    @Override
    public int getRecordType() {
        return 0x31;
    }

    @Override
    public int getDataSize() {
        // A null palette counts as zero bytes, but readFrom still needs data to be set.
        return 4 + (data != null ? data.getSize() : 0);
    }

    @Override
    public int readFrom(byte[] dst, int dstOffset) {
        ByteUtil.writeInt(dst, dstOffset, this.index);
        dstOffset += 4;

        // write returns the offset after the palette, which is passed straight back to the caller.
        return data.write(dst, dstOffset);
    }
}
