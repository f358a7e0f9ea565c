/*
 * Writes a rectangle of a raster image to a stream as raw, uncompressed pixel bytes. It checks its
 * arguments, takes the given rectangle or else the whole image, and unpacks the image's int pixels
 * into a four-bytes-per-pixel buffer. That buffer is written as it is when the target format
 * equals the 32-bit RGB format; otherwise a pixel converter repacks it into the target format
 * using the image's palette.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.raster;

import com.belvovio.watermark.internal.c.a.pd.internal.imageoptions.RasterOptions;
import com.belvovio.watermark.internal.c.a.pd.internal.pixelconvert.PixelConverter;
import com.belvovio.watermark.internal.c.a.pd.internal.pixelconvert.PixelConverterBase;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.PixelFormat;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.RasterImage;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.NotSupportedException;

/**
 * Writes the raw pixel data of a rectangle of a raster image: its rows top to bottom, each packed
 * in the requested pixel format (the image's own when none is given) with no padding past its
 * last byte, an indexed format taking the image's palette. Only uncompressed data (compression
 * 0) is written.
 */
public final class RasterWriter {
    private RasterWriter() {
    }

    public static void save(RasterImage raster, Stream stream, PixelFormat pixelFormat, long compression,
                            RasterOptions options, Rectangle2 bounds) {
        if (raster == null) {
            throw new ArgumentNullException("raster");
        }
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }
        if (compression != 0L) {
            throw new NotSupportedException("Only uncompressed raster data can be written.");
        }
        // A null or empty rectangle falls back to the image's full bounds.
        Rectangle2 area = bounds == null || bounds.isEmpty() ? raster.getBounds() : bounds;
        PixelFormat format = pixelFormat != null ? pixelFormat : raster.getDefaultFormat();
        int width = area.getWidth();
        int height = area.getHeight();
        int[] pixels = raster.getPixels(area);
        int argbStride = width * 4;
        byte[] argb = new byte[argbStride * height];
        // Each int pixel is spread low byte first, so 0xFF102030 becomes the bytes 30 20 10 FF.
        for (int i = 0; i < pixels.length; i++) {
            int value = pixels[i];
            argb[i * 4] = (byte) value;
            argb[i * 4 + 1] = (byte) (value >> 8);
            argb[i * 4 + 2] = (byte) (value >> 16);
            argb[i * 4 + 3] = (byte) (value >> 24);
        }
        PixelFormat own = PixelFormat.createRgb32Bpp();
        // Rows are rounded up to whole bytes: a width of 5 at 1 bit per pixel gives (5 + 7) / 8 =
        // 1 byte, and at 24 bits gives 15 bytes.
        int stride = (width * format.getBitsPerPixel() + 7) / 8;
        byte[] data;
        if (PixelFormat.areEqual(own, format)) {
            data = argb;
        } else {
            data = new byte[stride * height];
            // The buffer holds only the chosen area, so the source rectangle starts at the origin.
            Rectangle2 local = new Rectangle2(0, 0, width, height);
            PixelConverterBase converter = PixelConverter.createConverter(width, height, argbStride, null, own,
                    local, raster.getPalette(), format, stride, 0, null, null, 0);
            converter.convert(local, argb, 0, data, 0);
        }
        // All rows go out in one write of stride times height bytes.
        stream.write(data, 0, data.length);
    }
}
