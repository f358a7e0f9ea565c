/*
 * Builds a metafile in memory. Each render call appends one stretch record to the records buffer
 * and increments recordCount. toFormat then puts a header, sized from that buffer, before the
 * records and the end record after them. The frame and device size given at construction are used
 * only in that header. Every field is written little-endian by writeInt and writeShort.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.emf;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.RasterImage;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.drawing.graphics.Image2;
import com.belvovio.watermark.internal.drawing.graphics.ImageSource;
import com.belvovio.watermark.internal.exceptions.NotSupportedException;
import com.belvovio.watermark.internal.system.Disposable;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.io.ByteArrayOutputStream;

/**
 * Draws raster images into an enhanced metafile (MS-EMF): each image as an EMR_STRETCHDIBITS
 * record holding its pixels as a 32-bit bottom-up DIB, between the EMR_HEADER and the EMR_EOF
 * record that {@link #toFormat()} adds.
 */
public class EmfRenderer implements Disposable {
    private static final int EMR_HEADER = 1;
    private static final int EMR_EOF = 14;
    private static final int EMR_STRETCHDIBITS = 81;
    private static final int ENHMETA_SIGNATURE = 0x464D4520;
    private static final int SRCCOPY = 0x00CC0020;

    private final Rectangle frame;
    private final Dimension deviceSize;
    private final float dpiX;
    private final float dpiY;
    private ByteArrayOutputStream records = new ByteArrayOutputStream();
    private int recordCount;

    EmfRenderer(Rectangle frame, Dimension deviceSize, float dpiX, float dpiY) {
        this.frame = frame;
        this.deviceSize = deviceSize;
        // A non-positive resolution falls back to 96, so the divisions in toFormat never divide by
        // zero.
        this.dpiX = dpiX > 0 ? dpiX : 96f;
        this.dpiY = dpiY > 0 ? dpiY : 96f;
    }

    /**
     * Draws the source rectangle of the image (left, top, right, bottom) stretched over the
     * destination rectangle (left, top, right, bottom); the attributes are not used.
     */
    public void render(Image2 image, int dstLeft, int dstTop, int dstRight, int dstBottom,
                       int srcLeft, int srcTop, int srcRight, int srcBottom, Object attributes) {
        int srcWidth = srcRight - srcLeft;
        int srcHeight = srcBottom - srcTop;
        // An empty or inverted source rectangle draws nothing and leaves recordCount unchanged.
        if (srcWidth <= 0 || srcHeight <= 0) {
            return;
        }
        int[] pixels = pixelsOf(image, new Rectangle2(srcLeft, srcTop, srcWidth, srcHeight));
        int bitsSize = srcWidth * srcHeight * 4;
        // The record holds 80 bytes of fixed fields, then a 40-byte bitmap header, then 4 bytes
        // per pixel. For a 10 by 5 source that is 200 bytes of bits and a record size of 320.
        int size = 80 + 40 + bitsSize;
        ByteArrayOutputStream out = this.records;
        writeInt(out, EMR_STRETCHDIBITS);
        writeInt(out, size);
        writeInt(out, dstLeft);
        writeInt(out, dstTop);
        // These bounds are inclusive, hence the minus one; the destination size written further
        // down uses the plain differences.
        writeInt(out, dstRight - 1);
        writeInt(out, dstBottom - 1);
        writeInt(out, dstLeft);
        writeInt(out, dstTop);
        writeInt(out, 0);
        writeInt(out, 0);
        writeInt(out, srcWidth);
        writeInt(out, srcHeight);
        // These are the offset of the bitmap header (right after the 80 fixed bytes), its size,
        // and the offset of the pixels at 80 + 40 = 120.
        writeInt(out, 80);
        writeInt(out, 40);
        writeInt(out, 120);
        writeInt(out, bitsSize);
        writeInt(out, 0);
        writeInt(out, SRCCOPY);
        writeInt(out, dstRight - dstLeft);
        writeInt(out, dstBottom - dstTop);
        writeInt(out, 40);
        writeInt(out, srcWidth);
        writeInt(out, srcHeight);
        writeShort(out, 1);
        writeShort(out, 32);
        writeInt(out, 0);
        writeInt(out, bitsSize);
        writeInt(out, 0);
        writeInt(out, 0);
        writeInt(out, 0);
        writeInt(out, 0);
        // Rows run from last to first because the DIB is bottom-up. Each ARGB int, written
        // little-endian, lands as blue, green, red and alpha bytes.
        for (int y = srcHeight - 1; y >= 0; y--) {
            for (int x = 0; x < srcWidth; x++) {
                writeInt(out, pixels[y * srcWidth + x]);
            }
        }
        this.recordCount++;
    }

    /**
     * The metafile of what was drawn: the header, the records and the end record.
     */
    public EmfImage toFormat() {
        int width = this.frame.width;
        int height = this.frame.height;
        byte[] body = this.records.toByteArray();
        // The header takes 88 bytes and the end record 20, so the total written into the header's
        // size field matches the final array length.
        int total = 88 + body.length + 20;
        ByteArrayOutputStream out = new ByteArrayOutputStream(total);
        writeInt(out, EMR_HEADER);
        writeInt(out, 88);
        writeInt(out, this.frame.x);
        writeInt(out, this.frame.y);
        writeInt(out, this.frame.x + width - 1);
        writeInt(out, this.frame.y + height - 1);
        writeInt(out, 0);
        writeInt(out, 0);
        // The frame is written in hundredths of a millimetre: at 96 dpi a 960-pixel width gives
        // 960 * 2540 / 96 = 25400.
        writeInt(out, Math.round(width * 2540f / this.dpiX));
        writeInt(out, Math.round(height * 2540f / this.dpiY));
        writeInt(out, ENHMETA_SIGNATURE);
        writeInt(out, 0x00010000);
        writeInt(out, total);
        // The count includes the header and the end record along with each drawn record.
        writeInt(out, this.recordCount + 2);
        writeShort(out, 1);
        writeShort(out, 0);
        writeInt(out, 0);
        writeInt(out, 0);
        writeInt(out, 0);
        writeInt(out, this.deviceSize.width);
        writeInt(out, this.deviceSize.height);
        // The device size is written in millimetres: 1920 pixels at 96 dpi gives 508.
        writeInt(out, Math.round(this.deviceSize.width * 25.4f / this.dpiX));
        writeInt(out, Math.round(this.deviceSize.height * 25.4f / this.dpiY));
        out.write(body, 0, body.length);
        writeInt(out, EMR_EOF);
        writeInt(out, 20);
        writeInt(out, 0);
        writeInt(out, 16);
        writeInt(out, 20);
        return new EmfImage(out.toByteArray(), width, height);
    }

    @Override
    public void dispose() {
        this.records = new ByteArrayOutputStream();
        this.recordCount = 0;
    }

    private static int[] pixelsOf(Image2 image, Rectangle2 area) {
        if (image instanceof RasterImage) {
            return ((RasterImage) image).getPixels(area);
        }
        if (image instanceof ImageSource) {
            return ((ImageSource) image).loadArgbPixels(area);
        }
        throw new NotSupportedException("Only raster images can be drawn into a metafile.");
    }

    /**
     * ByteArrayOutputStream.write keeps only the low 8 bits, so the shifts emit the bytes least
     * significant first.
     */
    private static void writeInt(ByteArrayOutputStream out, int value) {
        out.write(value);
        out.write(value >> 8);
        out.write(value >> 16);
        out.write(value >> 24);
    }

    private static void writeShort(ByteArrayOutputStream out, int value) {
        out.write(value);
        out.write(value >> 8);
    }
}
