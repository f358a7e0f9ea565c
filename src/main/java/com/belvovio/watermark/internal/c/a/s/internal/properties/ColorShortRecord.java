/*
 * Stores a pen as two shorts and a colour: the first short packs dash style, join and cap flags,
 * and the second holds the width. Its layout is the first value, the width written twice, then a
 * 4-byte colour. parse reads that layout back, and playOn turns the values into a
 * stroke-and-colour Pen for the renderer.
 */
package com.belvovio.watermark.internal.c.a.s.internal.properties;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.vendor.imaging.core.internal.drawing.Pen;
import com.belvovio.watermark.internal.util.ByteUtil;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.c.a.s.internal.records.base.AbstractRecord;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.GraphicsStateRenderer;

import java.awt.Color;
import java.io.IOException;

/**
 * Color short.
 */
public final class ColorShortRecord extends AbstractRecord {
    short firstValue;
    short secondValue;
    Color color;

    public ColorShortRecord() {
    }

    public ColorShortRecord(Color color1) {
        this.color = color1;
    }

    /**
     * Line join 0 sets 0x2000 and 1 sets 0x1000; end cap 0 sets 0x0200 and 1 sets 0x0100; other
     * values add nothing. These flags are ORed with the dash style, so dash 1 with join 1 and cap
     * 0 gives 0x1201. The width is truncated to an int and then to a short.
     */
    public ColorShortRecord(Pen pen) {
        this.color = Color2.toAwtColor(pen.getColor());

        int joinStyle = 0;
        switch (pen.getLineJoin()) {
            case 0:
                joinStyle = 0x2000;
                break;
            case 1:
                joinStyle = 0x1000;
                break;
            default:
                break;
        }

        int capStyle = 0;
        switch (pen.getEndCap()) {
            case 0:
                capStyle = 0x0200;
                break;
            case 1:
                capStyle = 0x0100;
                break;
            default:
                break;
        }

        this.firstValue = (short)(pen.getDashStyle() | joinStyle | capStyle);
        this.secondValue = (short)(int)pen.getWidth();
    }

    @Override
    public void parse(byte[] data, int p, int payloadLength) throws RenderException, IOException {
        this.firstValue = ByteUtil.readShort(data, p);
        p += 2;
        this.secondValue = ByteUtil.readShort(data, p);
        p += 2 + 2; // skips the repeated secondValue
        this.color = ByteUtil.readColor(data, p);
    }

    @Override
    public int getRecordType() {
        return 0x02FA;
    }

    @Override
    public int byteSize() {
        // Two shorts, the repeated width short and a 4-byte colour give 2 + 2 + 2 + 4 = 10,
        // matching what readFrom writes.
        return 10;
    }

    @Override
    public int readFrom(byte[] data, int p) {
        ByteUtil.writeShort(data, p, this.firstValue);
        p += 2;
        ByteUtil.writeShort(data, p, this.secondValue);
        p += 2;
        ByteUtil.writeShort(data, p, this.secondValue);
        p += 2;
        ByteUtil.writeColor(data, p, this.color);
        return p + 4;
    }

    @Override
    public void playOn(GraphicsStateRenderer renderer, Metafile metafile, int size) throws RenderException {
        renderer.addObject(new com.belvovio.watermark.internal.bitmap.internal.codec.Pen(com.belvovio.watermark.internal.bitmap.internal.codec.Pen.createStroke(this.firstValue, this.secondValue), this.color));
        super.playOn(renderer, metafile, size);
    }
}
