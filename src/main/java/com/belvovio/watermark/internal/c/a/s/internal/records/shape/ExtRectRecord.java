/*
 * Record that pairs an image with a destination and a source rectangle and draws the image through
 * the renderer with a raster operation code. parse decodes a fixed 22-byte head (a 4-byte code, a
 * 2-byte mode and two rectangles of four shorts each) and then hands the remaining bytes to
 * BmpImage. readFrom writes the same head in the same order and lets the image append its data.
 * byteSize is therefore 22 plus the image's data length.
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

/**
 * MetafileRecord defines a block that draws a representation of an image.
 */
public final class ExtRectRecord extends AbstractRecord {
    int rasterOp;
    /**
     * Stays 0 when built by the three-argument constructor.
     */
    short mode;
    Rectangle destRect;
    Rectangle sourceRect;
    BmpImage body;

    /**
     * Leaves every field unset, so parse must run before byteSize, readFrom or playOn.
     */
    public ExtRectRecord() {
    }

    public ExtRectRecord(BmpImage body, Rectangle destRect, Rectangle sourceRect) {
        // default raster operation code
        this.rasterOp = 13369376;
        this.body = body;
        this.destRect = destRect;
        this.sourceRect = sourceRect;
    }

    @Override
    public void parse(byte[] srcBytes, int srcOffset, int sizeInWords) throws RenderException, IOException {
        this.rasterOp = ByteUtil.readInt(srcBytes, srcOffset);
        srcOffset += 4;
        this.mode = ByteUtil.readShort(srcBytes, srcOffset);
        srcOffset += 2;

        // Each rectangle is stored height, width, y, x from the lowest offset, so x is read from
        // offset + 6.
        this.destRect = new Rectangle(
                ByteUtil.readShort(srcBytes, srcOffset + 6), ByteUtil.readShort(srcBytes, srcOffset + 4),
                ByteUtil.readShort(srcBytes, srcOffset + 2), ByteUtil.readShort(srcBytes, srcOffset));
        srcOffset += 8;

        this.sourceRect = new Rectangle(
                ByteUtil.readShort(srcBytes, srcOffset + 6), ByteUtil.readShort(srcBytes, srcOffset + 4),
                ByteUtil.readShort(srcBytes, srcOffset + 2), ByteUtil.readShort(srcBytes, srcOffset));
        srcOffset += 8;

        // A fresh image is made on each parse, replacing any earlier one.
        this.body = new BmpImage();
        this.body.loadHeaderFromData(srcBytes, srcOffset, sizeInWords - srcOffset, false);
    }

    @Override
    public int getRecordType() {
        return 3907;
    }

    @Override
    public int byteSize() {
        return 22 + this.body.getDataLength();
    }

    @Override
    public int readFrom(byte[] outputBuffer, int offset) {
        ByteUtil.writeInt(outputBuffer, offset, this.rasterOp);
        offset += 4;

        ByteUtil.writeShort(outputBuffer, offset, this.mode);
        offset += 2;

        // Written height, width, y, x to match the order parse reads.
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

        // The returned offset is wherever the image's data ends.
        return this.body.writeDataTo(outputBuffer, offset);
    }

    @Override
    public void playOn(GraphicsStateRenderer renderer, Metafile filter, int metafileWidth) throws RenderException {
        // Draws only the image; the base playOn called next adds nothing.
        renderer.drawRasterOperation(this.rasterOp, this.body.getImage(), this.sourceRect, this.destRect);
        super.playOn(renderer, filter, metafileWidth);
    }
}
