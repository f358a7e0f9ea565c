/*
 * Record that draws a bitmap from a source rectangle into a destination rectangle with a raster
 * operation code. parse reads the code, the destination, an optional 2-byte gap, the source and
 * then raw image rows. readFrom writes the code, both rectangles through ByteUtil.writeRectangle
 * and the image in its own header form. Only parse sets the fields, so it must run before the
 * other methods.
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

public final class RectPairRecord extends AbstractRecord {
    int rasterOp;
    Rectangle destRect;
    Rectangle sourceRect;
    BmpImage body;

    @Override
    public void parse(byte[] srcBytes, int srcOffset, int sizeInWords) throws RenderException, IOException {
        this.rasterOp = ByteUtil.readInt(srcBytes, srcOffset);
        srcOffset += 4;

        // Shorts are stored height, width, y, x, so x sits at offset + 6.
        this.destRect = new Rectangle(ByteUtil.readShort(srcBytes, srcOffset + 6), ByteUtil.readShort(srcBytes, srcOffset + 4),
                ByteUtil.readShort(srcBytes, srcOffset + 2), ByteUtil.readShort(srcBytes, srcOffset));

        srcOffset += 8;
        // A record of 22 holds no bitmap and a reserved word before the destination (MS-WMF).
        if (sizeInWords == 22)
            srcOffset += 2;
        // When the gap is skipped, the source starts 14 bytes past the record body's first byte
        // instead of 12.
        this.sourceRect = new Rectangle(ByteUtil.readShort(srcBytes, srcOffset + 6), ByteUtil.readShort(srcBytes, srcOffset + 4),
                ByteUtil.readShort(srcBytes, srcOffset + 2), ByteUtil.readShort(srcBytes, srcOffset));
        srcOffset += 8;

        this.body = new BmpImage();
        this.body.loadRawRows(srcBytes, srcOffset, sizeInWords);
    }

    @Override
    public int getRecordType() {
        return 2851;
    }

    @Override
    public int byteSize() {
        // 20 covers the 4-byte code and the two 8-byte rectangles.
        return 20 + this.body.getImageSize();
    }

    @Override
    public int readFrom(byte[] outputBuffer, int offset) {
        ByteUtil.writeInt(outputBuffer, offset, this.rasterOp);
        offset += 4;

        ByteUtil.writeRectangle(outputBuffer, offset, this.destRect);
        offset += 8;
        ByteUtil.writeRectangle(outputBuffer, offset, this.sourceRect);
        offset += 8;

        // The image writes itself and returns the offset after its last byte.
        return this.body.writeOs2Header(outputBuffer, offset);
    }

    @Override
    public void playOn(GraphicsStateRenderer renderer, Metafile filter, int metafileWidth) throws RenderException {
        renderer.drawRasterOperation(this.rasterOp, this.body.getImage(), this.sourceRect, this.destRect);
        super.playOn(renderer, filter, metafileWidth);
    }
}
