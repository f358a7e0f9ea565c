/*
 * Single-string text record made of bounds, a font index, a float origin and one UnicodeTextRecord
 * parsed from the rest of the data. Subclasses choose isExtended, which is passed to every parse,
 * size and write call so all three agree on the string layout. process hands the string, font
 * index and origin to drawText.
 */
package com.belvovio.watermark.internal.core.drawing.emf.internal.geometry;

import com.belvovio.watermark.internal.bitmap.internal.codec.UnicodeTextRecord;
import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.records.Record;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.MetafileContext;
import com.belvovio.watermark.internal.util.ByteUtil;
import java.awt.Rectangle;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public abstract class TextRecordBase extends Record {
    protected int fontIndex;
    protected float originX;
    protected float originY;
    protected UnicodeTextRecord textRecord;
    protected Rectangle bounds;

    @Override
    public void read(byte[] src, int offset, int length) throws RenderException, IOException {
        bounds = ByteUtil.readRectangle(src, offset);
        offset += 4 * Integer.BYTES;

        fontIndex = ByteUtil.readInt(src, offset);
        offset += Integer.BYTES;
        // The origin is two little-endian IEEE floats. The explicit order is needed because
        // ByteBuffer defaults to big-endian.
        ByteBuffer buffer = ByteBuffer.wrap(src, offset, 2 * Float.BYTES)
                .order(ByteOrder.LITTLE_ENDIAN);
        originX = buffer.getFloat();
        originY = buffer.getFloat();
        offset += 2 * Float.BYTES;

        //--- string ---
        textRecord = new UnicodeTextRecord();
        // The -2 * Integer.BYTES base matches writeTo, which counts the string's position from 8
        // bytes before the data. parse returns the bytes it consumed, and offset is advanced by
        // that amount.
        offset += textRecord.parse(src, offset, -2 * Integer.BYTES, isExtended());
    }

    /**
     * Must answer the same on every call, because read, getDataSize and writeTo each ask for it
     * separately.
     */
    protected abstract boolean isExtended();

    @Override
    public int getDataSize() {
        // 28 fixed bytes (16 bounds, 4 font index, 8 origin) plus the string's size. getByteSize
        // is told the string starts 28 bytes into the data.
        return 4 * Integer.BYTES + Integer.BYTES + 2 * Float.BYTES + textRecord.getByteSize(isExtended(), 4 * Integer.BYTES + Integer.BYTES + 2 * Float.BYTES);
    }

    @Override
    public int writeTo(byte[] dst, int offset) {
        ByteUtil.writeRectangle(dst, offset, bounds);
        offset += 4 * Integer.BYTES;

        ByteUtil.writeInt(dst, offset, fontIndex);
        offset += Integer.BYTES;

        ByteBuffer buffer = ByteBuffer.wrap(dst, offset, 2 * Float.BYTES)
                .order(ByteOrder.LITTLE_ENDIAN);
        buffer.putFloat(originX);
        buffer.putFloat(originY);
        offset += 2 * Float.BYTES;

        // offset of the string relative to the record start, including its 8-byte header
        offset = textRecord.write(dst, offset, 2 * Integer.BYTES + 4 * Integer.BYTES + Integer.BYTES + 2 * Float.BYTES, isExtended());

        return offset;
    }

    @Override
    protected void process(MetafileContext context, Metafile metafile, int fileOffset) throws RenderException {
        context.drawText(metafile, textRecord, fontIndex, originX, originY);
    }
}
