/*
 * Holds a bitmap draw made of a raster operation, destination and source rectangles, and a bitmap
 * payload, without the color-usage word. read decodes each rectangle from four reversed words.
 * write emits the same 20 fixed bytes through size and point helpers, then the bitmap. play draws
 * the image from the source rectangle to the destination rectangle.
 */
package com.belvovio.watermark.internal.fileformat.metafile;

import com.belvovio.watermark.internal.drawing.graphics.imaging.common.ImageException;
import com.belvovio.watermark.internal.drawing.graphics.imaging.common.imageformats.ImageFormatException;

import java.awt.Rectangle;
import java.io.IOException;

final class BitmapRecord extends MetafileRecord {
    int rasterOp;
    Rectangle destRect;
    Rectangle srcRect;
    BitmapData payload;

    public void read(byte[] buf, int start, int size) throws ImageFormatException, IOException {
        rasterOp = BinaryIO.readInt(buf, start);
        start += 4;

        destRect = new Rectangle(BinaryIO.readShort(buf, start + 6),
                BinaryIO.readShort(buf, start + 4),
                BinaryIO.readShort(buf, start + 2),
                BinaryIO.readShort(buf, start));
        start += 8;

        // The source rectangle uses the same reversed word order: height, width, y, x.
        srcRect = new Rectangle(BinaryIO.readShort(buf, start + 6),
                BinaryIO.readShort(buf, start + 4),
                BinaryIO.readShort(buf, start + 2),
                BinaryIO.readShort(buf, start));
        start += 8;

        payload = new BitmapData();
        // The whole size argument is handed on unchanged to the bitmap reader.
        payload.readBitmap(buf, start, size);
    }

    public short getId() {
        return 2851;
    }

    protected int getInheritedSize() {
        // The 20 fixed bytes are the 4-byte raster operation plus two rectangles of 8 bytes each.
        return 20 + payload.getBitmapSize();
    }

    public int write(byte[] buf, int start) {
        BinaryIO.writeInt(buf, start, rasterOp);
        start += 4;

        // Each helper call fills 4 bytes, which is why the offset steps by 4 after every call.
        BinaryIO.writeShortSize(buf, start, destRect.getSize());
        start += 4;

        BinaryIO.writePointYX(buf, start, destRect.getLocation());
        start += 4;

        BinaryIO.writeShortSize(buf, start, srcRect.getSize());
        start += 4;

        BinaryIO.writePointYX(buf, start, srcRect.getLocation());
        start += 4;

        return payload.writeBitmap(buf, start);
    }

    @Override
    public void play(EmfRenderContext context, RenderContext render, int xOffset) throws ImageFormatException {
        context.drawImage(rasterOp, payload.image, srcRect, destRect);

        super.play(context, render, xOffset);
    }

    protected Object clone() {
        BitmapRecord result;
        try {
            result = (BitmapRecord) getClass().newInstance();
        } catch (Exception ex) {
            throw new ImageException(ex.getMessage());
        }

        result.srcRect = (Rectangle) srcRect.clone();
        result.destRect = (Rectangle) destRect.clone();
        // The rectangles are copied, but the payload is shared between the clone and the original.
        result.payload = payload;
        result.rasterOp = rasterOp;

        return result;
    }
}
