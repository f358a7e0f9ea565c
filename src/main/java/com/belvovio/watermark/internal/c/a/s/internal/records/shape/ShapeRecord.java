/*
 * Record that draws a bitmap into a rectangle whose source area starts at an origin point and
 * shares the rectangle's size, using a 32-bit code kept in flags. parse reads the code, the
 * rectangle's location and size (with a 2-byte gap when sizeInWords is 18), the origin and then
 * raw image rows. readFrom writes them back through ByteUtil helpers, followed by the image.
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

public final class ShapeRecord extends AbstractRecord {
    Point origin;
    Rectangle rect;
    int flags;
    BmpImage body;

    @Override
    public void parse(byte[] srcBytes, int srcOffset, int sizeInWords) throws RenderException, IOException {
        // META_BITBLT (MS-WMF): the raster operation is 32 bits; a record of 18 holds no bitmap
        // and a reserved word before the size.
        this.flags = ByteUtil.readInt(srcBytes, srcOffset);
        srcOffset += 4;

        // Example: with the offset at o after the code, size 18 puts the size at o + 6 and the
        // origin at o + 10; any other size puts them at o + 4 and o + 8.
        int sizeAt = sizeInWords == 18 ? srcOffset + 6 : srcOffset + 4;
        // Each pair is stored y then x, or height then width, so x and width come from the higher
        // offset.
        this.rect = new Rectangle(
                ByteUtil.readShort(srcBytes, srcOffset + 2), ByteUtil.readShort(srcBytes, srcOffset),
                ByteUtil.readShort(srcBytes, sizeAt + 2), ByteUtil.readShort(srcBytes, sizeAt));
        srcOffset = sizeAt + 4;

        this.origin = new Point(ByteUtil.readShort(srcBytes, srcOffset + 2), ByteUtil.readShort(srcBytes, srcOffset));
        srcOffset += 4;

        this.body = new BmpImage();
        this.body.loadRawRows(srcBytes, srcOffset, sizeInWords);
    }

    @Override
    public int getRecordType() {
        return 2338;
    }

    @Override
    public int byteSize() {
        return 14 + this.body.getImageSize();
    }

    @Override
    public int readFrom(byte[] outputBuffer, int offset) {
        ByteUtil.writeShort(outputBuffer, offset, (short) this.flags);
        offset += 2;

        ByteUtil.writePoint(outputBuffer, offset, this.rect.getLocation());
        offset += 4;
        ByteUtil.writeDimension(outputBuffer, offset, this.rect.getSize());
        offset += 8;

        ByteUtil.writePoint(outputBuffer, offset, this.origin);
        offset += 4;
        return this.body.writeOs2Header(outputBuffer, offset);
    }

    @Override
    public void playOn(GraphicsStateRenderer renderer, Metafile filter, int metafileWidth) throws RenderException {
        // The source keeps the origin and the rect's size, while rect itself is the destination.
        renderer.drawRasterOperation(
                this.flags, this.body.getImage(),
                new Rectangle(this.origin.x, this.origin.y, this.rect.width, this.rect.height),
                this.rect);
        super.playOn(renderer, filter, metafileWidth);
    }
}
