/*
 * Record that draws a bitmap into a rectangle, taking the source area from an origin point with
 * the rectangle's size. parse reads a 4-byte raster code, the rectangle's y and x, an optional
 * zero word, its height and width, the origin's y and x, and then the image. readFrom writes the
 * same sequence but emits the zero word only when the image has no data, which byteSize counts as
 * 18 bytes instead of 16 plus the data length. playOn makes negative extents positive in the
 * source area before drawing.
 */
package com.belvovio.watermark.internal.c.a.s.internal.records.shape;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.bitmap.internal.codec.BmpImage;
import com.belvovio.watermark.internal.util.ByteUtil;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.c.a.s.internal.records.base.AbstractRecord;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.GraphicsStateRenderer;

import java.awt.Point;
import java.awt.Rectangle;
import java.io.IOException;

public final class RoundRectRecord extends AbstractRecord {
    Point origin;
    Rectangle rect;
    BmpImage body;
    int rasterOp;

    @Override
    public void parse(byte[] srcBytes, int srcOffset, int sizeInWords) throws RenderException, IOException {
        this.rasterOp = ByteUtil.readInt(srcBytes, srcOffset);
        srcOffset += 4;

        short y1 = ByteUtil.readShort(srcBytes, srcOffset);
        srcOffset += 2;
        short x1 = ByteUtil.readShort(srcBytes, srcOffset);
        srcOffset += 2;
        // a record of 18 carries an extra zero word here (see readFrom)
        if (sizeInWords == 18)
            srcOffset += 2;
        short y2 = ByteUtil.readShort(srcBytes, srcOffset);
        srcOffset += 2;
        short x2 = ByteUtil.readShort(srcBytes, srcOffset);
        srcOffset += 2;
        short oy = ByteUtil.readShort(srcBytes, srcOffset);
        srcOffset += 2;
        short ox = ByteUtil.readShort(srcBytes, srcOffset);
        srcOffset += 2;

        // The second pair is used as width and height, not as a far corner.
        this.rect = new Rectangle(x1, y1, x2, y2);
        this.origin = new Point(ox, oy);

        this.body = new BmpImage();
        this.body.loadHeaderFromData(srcBytes, srcOffset, sizeInWords - srcOffset, false);
    }

    @Override
    public int getRecordType() {
        return 2368;
    }

    @Override
    public int byteSize() {
        int bodyLength = this.body.getDataLength();
        // Example: no data gives 18, that is 16 fixed bytes plus the zero word, while 100 bytes of
        // data give 116.
        return bodyLength == 0 ? 18 : 16 + bodyLength;
    }

    @Override
    public int readFrom(byte[] outputBuffer, int offset) {
        int bodyLength = this.body.getDataLength();

        ByteUtil.writeInt(outputBuffer, offset, this.rasterOp);
        offset += 4;

        ByteUtil.writeShort(outputBuffer, offset, (short) this.rect.y);
        offset += 2;
        ByteUtil.writeShort(outputBuffer, offset, (short) this.rect.x);
        offset += 2;

        if (bodyLength == 0) {
            ByteUtil.writeShort(outputBuffer, offset, (short) 0);
            offset += 2;
        }

        ByteUtil.writeShort(outputBuffer, offset, (short) this.rect.height);
        offset += 2;
        ByteUtil.writeShort(outputBuffer, offset, (short) this.rect.width);
        offset += 2;
        ByteUtil.writeShort(outputBuffer, offset, (short) this.origin.y);
        offset += 2;
        ByteUtil.writeShort(outputBuffer, offset, (short) this.origin.x);
        offset += 2;

        return this.body.writeDataTo(outputBuffer, offset);
    }

    @Override
    public void playOn(GraphicsStateRenderer renderer, Metafile filter, int metafileWidth) throws RenderException {
        // A negative extent is flipped to positive and the corner moved back by it. Example:
        // origin (10, 40) with size (20, -15) becomes Rectangle(10, 25, 20, 15).
        Rectangle rs = new Rectangle(this.origin, this.rect.getSize());
        if (rs.height < 0) {
            rs.height = -rs.height;
            rs.y -= rs.height;
        }
        if (rs.width < 0) {
            rs.width = -rs.width;
            rs.x -= rs.width;
        }
        // The destination is this.rect as parsed, without the same adjustment.
        renderer.drawRasterOperation(this.rasterOp, this.body.getImage(), rs, this.rect);
        super.playOn(renderer, filter, metafileWidth);
    }
}
