/*
 * Clamps a source rectangle to the image, loads its pixels and packs them with the destination
 * corners into one little-endian record that goes into the object table given at construction.
 */
package com.belvovio.watermark.internal.thirdparty.drawing.graphics.fileformats.metafile;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.drawing.graphics.Image2;
import com.belvovio.watermark.internal.drawing.graphics.ImageSource;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.fileformat.metafile.ObjectTable;
import com.belvovio.watermark.internal.system.Disposable;

import java.awt.image.ImageObserver;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Draws into an EMF picture. An image is recorded as EMR_STRETCHDIBITS (MS-EMF 2.3.1.7) with a
 * 32-bit BI_RGB DIB of the source rectangle's pixels, copied with SRCCOPY.
 */
public class MetafileRecorder implements Disposable {
    private ObjectTable objectTable;

    public MetafileRecorder(ObjectTable objectTable) {
        this.objectTable = objectTable;
    }

    public ObjectTable getObjectTable() {
        return objectTable;
    }

    /**
     * Draws the source rectangle (sx1, sy1)-(sx2, sy2) of the raster image into the destination
     * rectangle (dx1, dy1)-(dx2, dy2), as java.awt.Graphics.drawImage takes the corners.
     */
    public boolean drawImage(Image2 image, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1, int sx2, int sy2,
            ImageObserver observer) {
        if (!(image instanceof ImageSource)) {
            throw new ArgumentException("image", "Only raster images can be drawn into a metafile.");
        }
        // Corners may come in either order, and the source is clamped to the image: sx1 = -5, sx2
        // = 50 on a 40-pixel-wide image gives left 0, right 40, width 40.
        int left = Math.max(0, Math.min(sx1, sx2));
        int top = Math.max(0, Math.min(sy1, sy2));
        int right = Math.min(image.getWidth(), Math.max(sx1, sx2));
        int bottom = Math.min(image.getHeight(), Math.max(sy1, sy2));
        int width = right - left;
        int height = bottom - top;
        // An empty source, or one wholly outside the image, records nothing yet returns true.
        if (width <= 0 || height <= 0) {
            return true;
        }
        int[] argb = ((ImageSource) image).loadArgbPixels(new Rectangle2(left, top, width, height));

        // The fixed part ends where the 40-byte header begins, and the bits follow it: 3 by 2
        // pixels make a record of 80 + 40 + 24 = 144 bytes.
        final int fixedSize = 80;
        final int infoSize = 40;
        int bitsSize = width * height * 4;
        ByteBuffer record = ByteBuffer.allocate(fixedSize + infoSize + bitsSize).order(ByteOrder.LITTLE_ENDIAN);
        record.putInt(81).putInt(record.capacity());
        // The bounds are inclusive, hence the minus one: corners (10, 20) and (40, 60) give 10,
        // 20, 39, 59, and a destination size of 30 by 40 below.
        record.putInt(Math.min(dx1, dx2)).putInt(Math.min(dy1, dy2)).putInt(Math.max(dx1, dx2) - 1).putInt(Math.max(dy1, dy2) - 1);
        record.putInt(Math.min(dx1, dx2)).putInt(Math.min(dy1, dy2));
        // The source origin is 0, 0, since the bitmap holds only the clamped rectangle.
        record.putInt(0).putInt(0).putInt(width).putInt(height);
        record.putInt(fixedSize).putInt(infoSize).putInt(fixedSize + infoSize).putInt(bitsSize);
        record.putInt(0).putInt(0x00CC0020);
        record.putInt(Math.abs(dx2 - dx1)).putInt(Math.abs(dy2 - dy1));
        // BITMAPINFOHEADER: bottom-up rows of 32-bit pixels, B, G, R and a reserved byte.
        record.putInt(infoSize).putInt(width).putInt(height).putShort((short) 1).putShort((short) 32);
        record.putInt(0).putInt(bitsSize).putInt(0).putInt(0).putInt(0).putInt(0);
        // A positive height makes the DIB bottom-up, so the last row goes first; alpha is dropped
        // for the zero byte.
        for (int row = height - 1; row >= 0; row--) {
            for (int col = 0; col < width; col++) {
                int pixel = argb[row * width + col];
                record.put((byte) pixel).put((byte) (pixel >> 8)).put((byte) (pixel >> 16)).put((byte) 0);
            }
        }
        objectTable.addRecord(record.array());
        return true;
    }

    @Override
    public void dispose() {
        objectTable = null;
    }
}
