/*
 * Holds a raster operation applied over one rectangle, stored as the operation followed by height,
 * width, y and x words. Playback calls the image draw with no image and the same rectangle as both
 * source and destination. Cloning copies the rectangle.
 */
package com.belvovio.watermark.internal.fileformat.metafile;

import com.belvovio.watermark.internal.drawing.graphics.imaging.common.ImageException;
import com.belvovio.watermark.internal.drawing.graphics.imaging.common.imageformats.ImageFormatException;

import java.awt.Rectangle;
import java.io.IOException;

final class RectRecord2 extends MetafileRecord {
    Rectangle bounds;
    int rasterOp;

    public void read(byte[] buf, int start, int size) throws ImageFormatException, IOException {
        rasterOp = BinaryIO.readInt(buf, start);
        start += 4;
        // The last word (start + 6) becomes x and the first becomes the height, mirroring write.
        bounds = new Rectangle(BinaryIO.readShort(buf, start + 6),
                BinaryIO.readShort(buf, start + 4),
                BinaryIO.readShort(buf, start + 2),
                BinaryIO.readShort(buf, start));
    }

    public short getId() {
        return 1565;
    }

    protected int getInheritedSize() {
        // The 12 bytes are 4 for the operation plus four 2-byte words.
        return 12;
    }

    public int write(byte[] buf, int start) {
        BinaryIO.writeInt(buf, start, rasterOp);
        start += 4;
        // Values are cast to short, so only their low 16 bits are stored.
        BinaryIO.writeShort(buf, start, (short) bounds.height);
        start += 2;
        BinaryIO.writeShort(buf, start, (short) bounds.width);
        start += 2;
        BinaryIO.writeShort(buf, start, (short) bounds.y);
        start += 2;
        BinaryIO.writeShort(buf, start, (short) bounds.x);
        start += 2;
        return start;
    }

    @Override
    public void play(EmfRenderContext context, RenderContext render, int xOffset) throws ImageFormatException {
        context.drawImage(rasterOp, null, bounds, bounds);

        super.play(context, render, xOffset);
    }

    protected Object clone() {
        RectRecord2 result;
        try {
            result = (RectRecord2) getClass().newInstance();
        } catch (Exception ex) {
            throw new ImageException(ex.getMessage());
        }

        result.bounds = (Rectangle) bounds.clone();
        result.rasterOp = rasterOp;

        return result;
    }
}
