/*
 * Reads and writes a fixed 20-byte record: index, width, style, one 4-byte field that is not kept,
 * and a colour. process() turns width and style into a Stroke through Pen.createStroke and stores
 * a Pen with that stroke and colour at the index.
 */
package com.belvovio.watermark.internal.drawing.records;

import com.belvovio.watermark.internal.records.Record;
import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.bitmap.internal.codec.Pen;
import com.belvovio.watermark.internal.util.ByteUtil;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.MetafileContext;

import java.awt.Color;
import java.awt.Stroke;
import java.io.IOException;

public final class PenRecord extends Record {
    int index;
    int width;
    int style;
    Color color;

    @Override
    public void read(byte[] src, int offset, int dataSize) throws RenderException, IOException {
        index = ByteUtil.readInt(src, offset);
        offset += 4;
        width = ByteUtil.readInt(src, offset);
        offset += 4;
        style = ByteUtil.readInt(src, offset);
        // Moves past style and the following 4-byte field, which is not stored; readFrom writes 0
        // in its place.
        offset += 8;
        color = ByteUtil.readColor(src, offset);
        offset += 4;
    }

    @Override
    public int getRecordType() {
        return 0x26;
    }

    @Override
    public int getDataSize() {
        // Five 4-byte fields, the same layout that read() consumes and readFrom writes.
        return 20;
    }

    @Override
    public int readFrom(byte[] dst, int dstOffset) {
        ByteUtil.writeInt(dst, dstOffset, index);
        dstOffset += 4;
        ByteUtil.writeInt(dst, dstOffset, width);
        dstOffset += 4;
        ByteUtil.writeInt(dst, dstOffset, style);
        dstOffset += 4;
        // Keeps the skipped field in place so the colour lands at the same offset that read()
        // expects.
        ByteUtil.writeInt(dst, dstOffset, 0);
        dstOffset += 4;
        ByteUtil.writeColor(dst, dstOffset, color);
        dstOffset += 4;
        return dstOffset;
    }

    @Override
    public void process(MetafileContext context, Metafile metafile, int pos) throws RenderException {
        Stroke stroke = Pen.createStroke(width, style);
        Pen pen = new Pen(stroke, color);
        context.putObject(index, pen);
    }
}
