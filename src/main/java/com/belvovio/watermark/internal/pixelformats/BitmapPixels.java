/*
 * Copies a region of 1-bit-per-pixel data into the image raster and maps sample values to opaque
 * black or white. A region starting on a byte boundary is copied byte by byte with the last
 * partial byte masked; any other start goes pixel by pixel through a row iterator.
 */
package com.belvovio.watermark.internal.pixelformats;

import com.belvovio.watermark.internal.rasterpartial.PixelBuffer;
import com.belvovio.watermark.internal.shaded.imaging.core.internal.scanlines.ByteArrayReader;
import com.belvovio.watermark.internal.shaded.imaging.core.internal.scanlines.ByteBuffer2;
import com.belvovio.watermark.internal.shaded.imaging.core.internal.scanlines.RowIterator;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Bitmap;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.imageio.LockedBitmapData;

import java.awt.image.DataBufferByte;
import java.awt.image.WritableRaster;

public class BitmapPixels extends BaseRasterWriter {

    /**
     * Precomputed opaque black and white ARGB values returned by transformValue.
     */
    private static final int blackPixel = Color2.fromArgb(0xFF, 0x00, 0x00, 0x00).toArgb();
    private static final int whitePixel = Color2.fromArgb(0xFF, 0xFF, 0xFF, 0xFF).toArgb();

    public BitmapPixels(Bitmap bitmap, PixelBuffer source, LockedBitmapData lock) {
        super(bitmap, source, lock);
    }

    @Override
    protected void processRegion() {
        byte[] src = getPixelBytes();
        // Optimize the simplest case with no bitshifts
        if ((regionX % 8) == 0) {
            unpackBits(src);
        } else {
            // An unaligned start would need bit shifts, so each sample is read and written
            // individually.
            final WritableRaster raster = getRaster();
            ByteBuffer2 reader = openReader(src);

            new RowIterator(regionX, regionY, regionWidth, regionHeight, reader).iterate(new RowIterator.RasterCallback() {
                @Override
                public void visit(int x, int y, int x0, int y0, ByteBuffer2 data) {
                    byte sample = data.readByte();
                    raster.setSample(x0, y0, 0, sample);
                }
            });
        }
    }

    /**
     * Requires regionX to be a multiple of 8, so regionX / 8 is an exact byte offset into the
     * packed rows.
     */
    private void unpackBits(byte[] src) {
        byte[] data = ((DataBufferByte)getDataBuffer()).getData();

        // Bytes per row, rounded up; for example, a width of 20 needs 3 bytes.
        int dstPadding = (int) Math.ceil(getImage().getWidth() / 8f);
        int rowLen = (int) Math.ceil(regionWidth / 8f);
        // in the last byte of a row, keep only the bits that lie within the region's width
        int shift = 8 - (regionWidth % 8);
        int dstIndex = regionX / 8 + regionY * dstPadding;
        int srcIndex = 0;
        for (int i = 0; i < regionHeight; i++) {
            // shift is 8 only when regionWidth is a multiple of 8, so every byte of the row is
            // full.
            if (shift == 8) { // byte aligned, just copy
                System.arraycopy(src, srcIndex, data, dstIndex, rowLen);
            } else {
                System.arraycopy(src, srcIndex, data, dstIndex, rowLen - 1);
                // Bits outside the mask are written as zero into the destination byte, not kept
                // from it.
                data[dstIndex + rowLen - 1] = (byte)(src[srcIndex + rowLen - 1] & ((byte)(0xff << shift)));
            }
            srcIndex += rowLen + sourcePadding;
            dstIndex += dstPadding;
        }

    }

    /**
     * The reader is sized by region width and the source row padding, matching the layout that
     * unpackBits walks.
     */
    @Override
    protected ByteBuffer2 openReader(byte[] bytes) {
        return new ByteArrayReader(regionWidth, sourcePadding, bytes);
    }

    /**
     * Zero maps to black and any other value maps to white.
     */
    @Override
    protected int transformValue(int value) {
        return value == 0 ? blackPixel : whitePixel;
    }
}
