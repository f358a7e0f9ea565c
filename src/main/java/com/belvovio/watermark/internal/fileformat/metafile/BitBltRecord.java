/*
 * Holds one bit-block transfer: a raster operation, a color-usage word, destination and source
 * rectangles, and a device-independent bitmap. read and write share one layout in which each
 * rectangle is stored as height, width, y, x words, followed by the bitmap. play hands the decoded
 * image and both rectangles to the render context and then runs the base class playback. clone
 * copies the rectangles but shares the bitmap payload.
 */
package com.belvovio.watermark.internal.fileformat.metafile;

import com.belvovio.watermark.internal.drawing.graphics.imaging.common.ImageException;
import com.belvovio.watermark.internal.drawing.graphics.imaging.common.imageformats.ImageFormatException;

import java.awt.Rectangle;
import java.io.IOException;

final class BitBltRecord extends MetafileRecord {
    int rasterOp;
    short colorUsage;
    Rectangle destRect;
    Rectangle srcRect;
    BitmapData payload;

    public BitBltRecord() {
    }

    /**
     * Builds a record for a plain copy. colorUsage stays 0, and the rectangles and payload are
     * kept by reference, not copied.
     */
    public BitBltRecord(BitmapData payload, Rectangle destRect, Rectangle srcRect) {
        this.rasterOp = 0xcc0020; // SrcCopy
        this.payload = payload;
        this.destRect = destRect;
        this.srcRect = srcRect;
    }

    public void read(byte[] buf, int start, int size) throws ImageFormatException, IOException {
        rasterOp = BinaryIO.readInt(buf, start);
        start += 4;

        colorUsage = BinaryIO.readShort(buf, start);
        start += 2;

        // Words are stored in reverse order, so the last word (start + 6) becomes x and the first
        // word becomes the height.
        destRect = new Rectangle(BinaryIO.readShort(buf, start + 6),
                BinaryIO.readShort(buf, start + 4),
                BinaryIO.readShort(buf, start + 2),
                BinaryIO.readShort(buf, start));
        start += 8;

        srcRect = new Rectangle(BinaryIO.readShort(buf, start + 6),
                BinaryIO.readShort(buf, start + 4),
                BinaryIO.readShort(buf, start + 2),
                BinaryIO.readShort(buf, start));
        start += 8;

        payload = new BitmapData();
        payload.readDib(buf, start, size - start, false);
    }

    public short getId() {
        return 3907;
    }

    protected int getInheritedSize() {
        // The 22 fixed bytes are 4 for the raster operation, 2 for the color usage and 8 for each
        // of the two rectangles.
        return 22 + payload.getDibSize();
    }

    public int write(byte[] buf, int start) {
        BinaryIO.writeInt(buf, start, rasterOp);
        start += 4;

        BinaryIO.writeShort(buf, start, colorUsage);
        start += 2;

        BinaryIO.writeShort(buf, start, (short) destRect.height);
        start += 2;

        BinaryIO.writeShort(buf, start, (short) destRect.width);
        start += 2;

        BinaryIO.writeShort(buf, start, (short) destRect.y);
        start += 2;

        BinaryIO.writeShort(buf, start, (short) destRect.x);
        start += 2;

        BinaryIO.writeShort(buf, start, (short) srcRect.height);
        start += 2;

        BinaryIO.writeShort(buf, start, (short) srcRect.width);
        start += 2;

        BinaryIO.writeShort(buf, start, (short) srcRect.y);
        start += 2;

        BinaryIO.writeShort(buf, start, (short) srcRect.x);
        start += 2;

        // Returns the offset just past the bitmap, as reported by writeDib.
        return payload.writeDib(buf, start);
    }

    @Override
    public void play(EmfRenderContext context, RenderContext render, int xOffset) throws ImageFormatException {
        context.drawImage(rasterOp, payload.image, srcRect, destRect);

        super.play(context, render, xOffset);
    }

    protected Object clone() {
        BitBltRecord result;
        try {
            // This needs a public no-argument constructor. Any reflection failure is rethrown as
            // ImageException, keeping only the message.
            result = (BitBltRecord) getClass().newInstance();
        } catch (Exception ex) {
            throw new ImageException(ex.getMessage());
        }

        result.srcRect = (Rectangle) srcRect.clone();
        result.destRect = (Rectangle) destRect.clone();
        // The bitmap is shared, so a change to its image shows in both records.
        result.payload = payload;
        result.rasterOp = rasterOp;
        result.colorUsage = colorUsage;

        return result;
    }
}
