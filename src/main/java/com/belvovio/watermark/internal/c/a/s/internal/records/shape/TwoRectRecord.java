/*
 * Record that draws an image from a source rectangle into a destination rectangle with a raster
 * operation code. parse reads the code, the destination, a 2-byte gap when sizeInWords is 22, the
 * source, and then the image header and data through BmpImage. readFrom writes the code and both
 * rectangles field by field, then the image data. The class is not final and sets its fields only
 * in parse, so parse must run first.
 */
package com.belvovio.watermark.internal.c.a.s.internal.records.shape;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.bitmap.internal.codec.BmpImage;
import com.belvovio.watermark.internal.util.ByteUtil;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.c.a.s.internal.records.base.AbstractRecord;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.GraphicsStateRenderer;

import java.awt.Rectangle;
import java.io.IOException;

public class TwoRectRecord extends AbstractRecord {
    int rasterOp;
    Rectangle destRect;
    Rectangle sourceRect;
    BmpImage body;

    @Override
    public void parse(byte[] srcBytes, int srcOffset, int sizeInWords) throws RenderException, IOException {
        this.rasterOp = ByteUtil.readInt(srcBytes, srcOffset);
        srcOffset += 4;

        // Each rectangle is stored height, width, y, x from its first byte.
        this.destRect = new Rectangle(
                ByteUtil.readShort(srcBytes, srcOffset + 6), ByteUtil.readShort(srcBytes, srcOffset + 4),
                ByteUtil.readShort(srcBytes, srcOffset + 2), ByteUtil.readShort(srcBytes, srcOffset));
        srcOffset += 8;
        // A record of 22 holds no bitmap and a reserved word before the destination (MS-WMF).
        if (sizeInWords == 22)
            srcOffset += 2;

        // When the gap is skipped, the source begins 14 bytes after the code's start rather than
        // 12.
        this.sourceRect = new Rectangle(
                ByteUtil.readShort(srcBytes, srcOffset + 6), ByteUtil.readShort(srcBytes, srcOffset + 4),
                ByteUtil.readShort(srcBytes, srcOffset + 2), ByteUtil.readShort(srcBytes, srcOffset));
        srcOffset += 8;

        this.body = new BmpImage();
        this.body.loadHeaderFromData(srcBytes, srcOffset, sizeInWords - srcOffset, false);
    }

    @Override
    public int getRecordType() {
        return 2881;
    }

    @Override
    public int byteSize() {
        // 20 is the 4-byte code plus two 8-byte rectangles; the gap is not counted.
        return 20 + this.body.getDataLength();
    }

    @Override
    public int readFrom(byte[] outputBuffer, int offset) {
        ByteUtil.writeInt(outputBuffer, offset, this.rasterOp);
        offset += 4;

        // Written in reverse field order so that parse reads it back the same way.
        ByteUtil.writeShort(outputBuffer, offset, (short) this.destRect.height);
        offset += 2;
        ByteUtil.writeShort(outputBuffer, offset, (short) this.destRect.width);
        offset += 2;
        ByteUtil.writeShort(outputBuffer, offset, (short) this.destRect.y);
        offset += 2;
        ByteUtil.writeShort(outputBuffer, offset, (short) this.destRect.x);
        offset += 2;

        ByteUtil.writeShort(outputBuffer, offset, (short) this.sourceRect.height);
        offset += 2;
        ByteUtil.writeShort(outputBuffer, offset, (short) this.sourceRect.width);
        offset += 2;
        ByteUtil.writeShort(outputBuffer, offset, (short) this.sourceRect.y);
        offset += 2;
        ByteUtil.writeShort(outputBuffer, offset, (short) this.sourceRect.x);
        offset += 2;

        // Returns the offset after the image data.
        return this.body.writeDataTo(outputBuffer, offset);
    }

    @Override
    public void playOn(GraphicsStateRenderer renderer, Metafile filter, int metafileWidth) throws RenderException {
        // The base playOn called next draws nothing.
        renderer.drawRasterOperation(this.rasterOp, this.body.getImage(), this.sourceRect, this.destRect);
        super.playOn(renderer, filter, metafileWidth);
    }
}
