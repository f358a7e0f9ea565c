/*
 * Converts raster images into WMF bitmap objects and turns those bitmaps back into AWT images.
 * renderToBitmap saves a raster image, cut to given bounds, into a memory stream that becomes the
 * bitmap's cached image. fillBitmapData later reloads that stream as a BMP and fills the bitmap's
 * data bytes and DIB header from it, so it must follow a render that left a cached image.
 * createImage and getBytes read pixels through pixels, which prefers the bitmap's own DIB and
 * falls back to decoding the cached stream with ImageIO. The class has no fields, so nothing is
 * kept between calls.
 */
package com.belvovio.watermark.internal.c.a.i.t.gdi;

import com.belvovio.watermark.internal.thirdparty.graphics.imaging.fileformats.wmf.objects.WmfBitmap;
import com.belvovio.watermark.internal.imaging.core.graphics.formats.wmf.objects.WmfDibHeader;
import com.belvovio.watermark.internal.imaging.core.graphics.options.RasterOptions;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.NotSupportedException;
import com.belvovio.watermark.internal.drawing.graphics.Image2;
import com.belvovio.watermark.internal.drawing.graphics.ImageSource;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.RectangleF;
import com.belvovio.watermark.internal.imaging.core.graphics.formats.bmp.BmpImage;
import com.belvovio.watermark.internal.io.ImageStream;
import com.belvovio.watermark.internal.io.MemoryStream;

public class BitmapConverter {
    public static WmfBitmap rasterToBitmap(ImageSource image) {
        // Uses the image's full integer bounds, turned into float bounds, as the render area.
        return renderToBitmap(image, RectangleF.fromRectangle(image.getBounds()).deepClone());
    }

    public static WmfBitmap renderToBitmap(Image2 image, RectangleF bitmapBounds) {
        // Only ImageSource instances are accepted; any other Image2 kind throws before anything is
        // saved.
        if (!com.belvovio.watermark.internal.util.TypeHelper.is(image, ImageSource.class)) {
            throw new NotSupportedException("Support only raster images.");
        }
        // Each float edge goes through toInt32, so the saved area is in whole pixels: bounds (0.0,
        // 0.0, 120.0, 80.0) become the rectangle (0, 0, 120, 80).
        Rectangle2 destRect = new Rectangle2(com.belvovio.watermark.internal.util.TypeHelper.toInt32(bitmapBounds.getX()),
                com.belvovio.watermark.internal.util.TypeHelper.toInt32(bitmapBounds.getY()),
                com.belvovio.watermark.internal.util.TypeHelper.toInt32(bitmapBounds.getWidth()),
                com.belvovio.watermark.internal.util.TypeHelper.toInt32(bitmapBounds.getHeight()));
        MemoryStream msBitmap = new MemoryStream();
        // The encoded image stays in the stream and is not parsed here; fillBitmapData decodes it
        // later.
        image.save(msBitmap, new RasterOptions(), destRect.deepClone());

        WmfBitmap bitmap16 = new WmfBitmap();
        // Only the cached image is set; the data bytes and DIB header stay unset until
        // fillBitmapData runs on this bitmap.
        bitmap16.setCachedImage(msBitmap);

        return bitmap16;
    }

    /**
     * Fills a bitmap's pixel bytes and DIB header from its cached image, and throws
     * ArgumentException when the bitmap or its cached image is null.
     */
    public static void fillBitmapData(WmfBitmap bitmap16) {
        if (bitmap16 == null) {
            throw new ArgumentException("The bitmap can't be null");
        }
        ImageStream msCachedImage = bitmap16.getCachedImage();
        if (msCachedImage == null) {
            throw new ArgumentException("The bitmap.CahedImage can't be null");
        }

        // Rewinds so that the load starts at the first byte of the saved image, whatever position
        // an earlier save or read left behind.
        msCachedImage.setPosition(0);
        // The cast needs the cached bytes to load as a BmpImage; any other loaded type fails here
        // with a ClassCastException.
        BmpImage image = (BmpImage)Image2.load(msCachedImage);

        try {
            // Copies everything from the data stream's current position to its end; with position
            // 54 and length 1054 that is 1000 bytes.
            bitmap16.setAData(image.getDataStream().toBytes(image.getDataStream().getPosition(), image.getDataStream().getLength() - image.getDataStream().getPosition()));
            bitmap16.setDibHeader(createBitmapHeader(image));
        } finally {
            // Disposes the loaded image whether or not the copy succeeds; the bitmap keeps only
            // the byte array and header built from it.
            if (image != null)
               		image.dispose();
        }
    }

    /**
     * Builds a DIB header from the BMP's info header: bit count, colour counts, image size and
     * resolution come from the file, while compression, planes and header size are fixed.
     */
    private static WmfDibHeader createBitmapHeader(BmpImage image) {
        WmfDibHeader dib = new WmfDibHeader();

        dib.setBitCount(toBitCount(com.belvovio.watermark.internal.util.TypeHelper.castToInt32((image.getBitmapInfoHeader().getBitsPerPixel()), 8)));
        dib.setColorImportant(com.belvovio.watermark.internal.util.TypeHelper.castToInt32(
                (image.getBitmapInfoHeader().getBitmapColorsImportant()), 10));
        dib.setColorUsed(com.belvovio.watermark.internal.util.TypeHelper.castToInt32(
                (image.getBitmapInfoHeader().getBitmapColorsUsed()), 10));
        dib.setCompression(0); // BI_RGB
        dib.setHeight(image.getHeight());
        dib.setWidth(image.getWidth());
        dib.setImageSize(com.belvovio.watermark.internal.util.TypeHelper.castToInt32(
                (image.getBitmapInfoHeader().getBitmapImageSize()), 10));
        dib.setPlanes((short)1);
        // 40 is the byte size of a BITMAPINFOHEADER.
        dib.setHeaderSize(40);
        dib.setXPelsPerMeter(image.getBitmapInfoHeader().getBitmapXPelsPerMeter());
        dib.setYPelsPerMeter(image.getBitmapInfoHeader().getBitmapYPelsPerMeter());

        return dib;
    }

    /**
     * Keeps 1, 4, 8, 16 and 24 as they are and maps every other value to 32; 24 stays 24, while
     * 32, 2 or 0 all give 32.
     */
    public static short toBitCount(int bitCount) {
        short result32 = 32;
        switch (bitCount) {
            case 1: {
                result32 = 1;
                break;
            }
            case 4: {
                result32 = 4;
                break;
            }
            case 8: {
                result32 = 8;
                break;
            }
            case 16: {
                result32 = 16;
                break;
            }
            case 24: {
                result32 = 24;
                break;
            }
        }
        return result32;
    }

    /**
     * The source rectangle of a bitmap record's bitmap as an image (clipped to the bitmap; the
     * rectangle is given back clipped); none without a bitmap. The destination, transform, colour
     * usage and stretch mode are applied where the image is drawn.
     */
    public static com.belvovio.watermark.internal.drawing.graphics.ImageSource createImage(
            com.belvovio.watermark.internal.drawing.graphics.imaging.ff.wmf.objects.BitmapObject bitmap,
            com.belvovio.watermark.internal.c.a.i.t.drawing.EmfRect destination,
            com.belvovio.watermark.internal.c.a.i.t.drawing.EmfRect[] source,
            com.belvovio.watermark.internal.drawing.graphics.Matrix2 transform, int usage, int stretchMode) {
        // A null bitmap object, a missing bitmap inside it, or pixels that cannot be decoded all
        // lead to null.
        java.awt.image.BufferedImage image = bitmap == null || bitmap.getBitmap() == null ? null : pixels(bitmap.getBitmap());
        if (image == null) {
            return null;
        }
        // source is both read and written: source[0] is clamped to the image and stored back, so
        // the caller gets the area actually used.
        com.belvovio.watermark.internal.c.a.i.t.drawing.EmfRect s = source[0];
        int x = Math.max(0, Math.min(s.getX(), image.getWidth() - 1));
        int y = Math.max(0, Math.min(s.getY(), image.getHeight() - 1));
        // A width or height of zero or less means the whole image extent; either way it is cut to
        // what remains right of x or below y, and never goes under 1. For a 100 by 50 image and
        // source (90, 10, 30, 0) this gives x 90, y 10, w min(30, 10) = 10 and h min(50, 40) = 40.
        int w = Math.max(1, Math.min(s.getWidth() <= 0 ? image.getWidth() : s.getWidth(), image.getWidth() - x));
        int h = Math.max(1, Math.min(s.getHeight() <= 0 ? image.getHeight() : s.getHeight(), image.getHeight() - y));
        source[0] = new com.belvovio.watermark.internal.c.a.i.t.drawing.EmfRect(x, y, w, h);
        // Copies the clamped area one to one, without scaling, into a new ARGB image of exactly w
        // by h pixels.
        java.awt.image.BufferedImage part = new java.awt.image.BufferedImage(w, h, java.awt.image.BufferedImage.TYPE_INT_ARGB);
        java.awt.Graphics2D g = part.createGraphics();
        g.drawImage(image, 0, 0, w, h, x, y, x + w, y + h, null);
        g.dispose();
        return new com.belvovio.watermark.internal.drawing.graphics.ImageSource(part);
    }

    /** A bitmap record's bitmap as PNG bytes; none without a bitmap. */
    public static byte[] getBytes(com.belvovio.watermark.internal.drawing.graphics.imaging.ff.wmf.objects.BitmapObject bitmap) {
        // Returns an empty array, not null, when there is no bitmap, when the pixels cannot be
        // decoded, or when PNG writing fails.
        java.awt.image.BufferedImage image = bitmap == null || bitmap.getBitmap() == null ? null : pixels(bitmap.getBitmap());
        if (image == null) {
            return new byte[0];
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "png", out);
        } catch (java.io.IOException e) {
            return new byte[0];
        }
        return out.toByteArray();
    }

    /** A bitmap's pixels: its DIB, or else the raster saved with it. */
    private static java.awt.image.BufferedImage pixels(WmfBitmap bitmap) {
        // The DIB form wins; the cached stream is read only when toImage gives null and a stream
        // exists.
        java.awt.image.BufferedImage image = bitmap.toImage();
        if (image != null || bitmap.getCachedImage() == null) {
            return image;
        }
        com.belvovio.watermark.internal.io.ImageStream saved = bitmap.getCachedImage();
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // Rewinds the stream and copies it whole in 8192-byte chunks until read returns zero or
        // less.
        saved.setPosition(0);
        int n;
        while ((n = saved.read(buffer, 0, buffer.length)) > 0) {
            bytes.write(buffer, 0, n);
        }
        try {
            // ImageIO.read returns null for bytes that no installed reader understands, and an
            // IOException also yields null, so callers see both as no image.
            return javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(bytes.toByteArray()));
        } catch (java.io.IOException e) {
            return null;
        }
    }
}
