package com.belvovio.watermark.internal.imaging.engine.core.internal.bitmapaccess;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Bitmap;
import com.belvovio.watermark.internal.rasterpartial.PixelBuffer;
import com.belvovio.watermark.internal.shaded.imaging.core.internal.scanlines.ByteBuffer2;
import com.belvovio.watermark.internal.shaded.imaging.core.internal.scanlines.RowIterator;

import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;
import java.awt.image.WritableRaster;

/**
 * A read or write of a region of a bitmap's pixels as locked bytes (.NET Bitmap.LockBits and
 * UnlockBits). The region starts as the whole bitmap and the locked data in the bitmap's own pixel
 * format; locked rows are padded to a multiple of 4 bytes, as .NET strides are. Pixel formats are
 * the .NET PixelFormat values: bits per pixel in bits 8-15, the Indexed flag 0x10000.
 */
public abstract class ImageOperation {
    protected final Bitmap bitmap;
    protected final PixelBuffer pixelBuffer;
    /** The region in the bitmap, as the readers name it. */
    protected int x;
    protected int y;
    protected int width;
    protected int height;
    /** The same region, as the writers name it. */
    protected int regionX;
    protected int regionY;
    protected int regionWidth;
    protected int regionHeight;
    /** The bytes of a locked row, padding included (the stride). */
    protected int rowBytes;
    /** The bytes after a locked row's pixels up to the stride. */
    protected int rowPadding;
    /** The same padding, as the writers name it. */
    protected int sourcePadding;
    private final int targetFormat;

    protected ImageOperation(Bitmap bitmap, PixelBuffer pixelBuffer) {
        this.bitmap = bitmap;
        this.pixelBuffer = pixelBuffer;
        this.targetFormat = bitmap.getPixelFormat();
        this.x = this.regionX = 0;
        this.y = this.regionY = 0;
        this.width = this.regionWidth = bitmap.getWidth();
        this.height = this.regionHeight = bitmap.getHeight();
        int bits = getBitsPerPixel(targetFormat);
        this.rowBytes = (width * bits + 31) / 32 * 4;
        this.rowPadding = this.sourcePadding = rowBytes - (width * bits + 7) / 8;
    }

    protected BufferedImage getImage() {
        return bitmap.getImage();
    }

    protected WritableRaster getRaster() {
        return getImage().getRaster();
    }

    protected DataBuffer getDataBuffer() {
        return getRaster().getDataBuffer();
    }

    /** The pixel format of the bitmap. */
    protected int getPixelFormat() {
        return bitmap.getPixelFormat();
    }

    /** The pixel format the bitmap's pixels are in. */
    protected int getSourceFormat() {
        return bitmap.getPixelFormat();
    }

    /** The pixel format of the locked bytes. */
    protected int getTargetFormat() {
        return targetFormat;
    }

    /** The pixel format of the locked bytes, as getTargetFormat. */
    protected int getFormatCode() {
        return getTargetFormat();
    }

    protected static int getBitsPerPixel(int pixelFormat) {
        return (pixelFormat >> 8) & 0xFF;
    }

    /** Whether the format packs several pixels into a byte (1 and 4 bits per pixel). */
    protected static boolean isPackedFormat(int pixelFormat) {
        return getBitsPerPixel(pixelFormat) < 8;
    }

    /** Whether the format is a palette format (the Indexed flag). */
    protected static boolean isIndexedFormat(int pixelFormat) {
        return (pixelFormat & 0x10000) != 0;
    }

    /** An array that holds the data elements of one pixel of the raster. */
    protected Object createElementBuffer(WritableRaster raster) {
        return raster.getDataElements(raster.getMinX(), raster.getMinY(), null);
    }

    /** A cursor over the locked bytes, rows rowBytes apart. */
    protected ByteBuffer2 createPixelBuffer(byte[] pixels) {
        return new ByteBuffer2(pixels, rowBytes);
    }

    /** A cursor for reading the locked bytes: createPixelBuffer's. */
    protected ByteBuffer2 openReader(byte[] bytes) {
        return createPixelBuffer(bytes);
    }

    /** Visits the region's pixels with the cursor of createPixelBuffer at each pixel's bytes. */
    protected RowIterator createRowIterator(byte[] pixels) {
        return new RowIterator(x, y, width, height, createPixelBuffer(pixels));
    }
}
