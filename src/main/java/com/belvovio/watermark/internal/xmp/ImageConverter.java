/*
 * Moves pixel data between the library's Image2 model, Bitmap and java.awt BufferedImage. toRaster
 * and fromBufferedImage copy a whole image through an int array of ARGB pixels, with
 * PixelFormatConverter doing the format work. toBufferedImage reads only a clip rectangle: a
 * non-raster Image2 is first round-tripped through a temporary PNG file, then pixels are streamed
 * through RegionCopier, which writes each delivered slice into the result at its offset within the
 * clip.
 */
package com.belvovio.watermark.internal.xmp;

import com.belvovio.watermark.internal.drawing.graphics.Image2;
import com.belvovio.watermark.internal.drawing.graphics.ImageSource;
import com.belvovio.watermark.internal.common.api.imaging.PartialPixelLoader;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Point;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.drawing.graphics.options.PngImageHeader;
import com.belvovio.watermark.internal.exceptions.NotSupportedException;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Bitmap;
import com.belvovio.watermark.internal.c.a.pd.internal.ms.System.IO.Path;
import com.belvovio.watermark.internal.c.a.i.t.pixelconvert.PixelFormatConverter;
import com.belvovio.watermark.internal.util.TypeHelper;

import java.awt.image.BufferedImage;
import java.io.File;

/**
 * Image converter.
 *
 */
public class ImageConverter {
    /**
     * Converts GDI image to a bitmap.
     *
     * @param image The GDI Image.
     * @return The bitmap.
     * @throws NotSupportedException If the source image is not a raster image.
     */
    @Deprecated
    public static Bitmap toRaster(Image2 image) {
        // Only Image2 values that are ImageSource instances have pixels to load; tryCast gives
        // null for anything else.
        ImageSource rasterImage = TypeHelper.tryCast(image, ImageSource.class);
        if (rasterImage == null) {
            throw new NotSupportedException("Only raster images are supported at the moment");
        }

        int[] argbPixels = rasterImage.loadArgbPixels(rasterImage.getBounds());
        Bitmap resultBitmap = new Bitmap(rasterImage.getWidth(), rasterImage.getHeight());
        try {
            // If writing fails, the half-filled bitmap is disposed before the exception
            // propagates, so the caller never receives it.
            PixelFormatConverter.writeRegion(resultBitmap, argbPixels, rasterImage.getBounds(), rasterImage.getPixelFormat());
        } catch (RuntimeException ex) {
            resultBitmap.dispose();
            throw ex;
        }
        return resultBitmap;
    }

    /**
     * Converts a Buffered image to GDI.
     *
     * @param image The buffered image
     * @return The GDI image.
     */
    public static Image2 fromBufferedImage(BufferedImage image) {
        ImageSource resultImage = null;
        Bitmap bitmapEx = Bitmap.fromBufferedImage(image);
        try {
            // The target is a new PNG-backed ImageSource with the same width and height as the
            // BufferedImage.
            resultImage = new com.belvovio.watermark.internal.core.api.imaging.fileformat.png.PngImage(image.getWidth(), image.getHeight(), 6);
            // One ARGB int per pixel, width times height in total.
            int[] argbPixels = new int[bitmapEx.width() * bitmapEx.height()];
            PixelFormatConverter.readPixels(bitmapEx, argbPixels);
            resultImage.saveArgbPixels(new Rectangle2(0, 0, bitmapEx.width(), bitmapEx.height()), argbPixels);
        } finally {
            // The intermediate Bitmap is disposed in every case, after its pixels are copied or
            // when copying fails.
            bitmapEx.dispose();
        }
        return resultImage;
    }

    /**
     * Converts a GDI image to a Java buffered image.
     *
     * @param img  The GDI Image
     * @param clip The clipping region.
     * @return The buffered image
     */
    public static BufferedImage toBufferedImage(Image2 img, Rectangle2 clip) {
        if (img == null) {
            throw new NullPointerException("Parameter image must be not null!");
        }
        String tempImageFile = null;
        // A non-raster image is saved as PNG to a temporary file
        // and loaded back as a raster image.
        ImageSource imgSource = null;
        if (!(img instanceof ImageSource)) {
            tempImageFile = Path.getTempFileName();
            try {
                img.save(tempImageFile, new PngImageHeader());
                // The reloaded PNG is cast to ImageSource, which lets the rest of the method treat
                // both paths alike.
                imgSource = (ImageSource) Image2.load(tempImageFile);
                // This will be a raster image
                img = imgSource;
            } catch (RuntimeException ex) {
                // On a failed save or load the temporary file is removed before rethrowing.
                File tempFile = new File(tempImageFile);
                if (tempFile.exists()) {
                    tempFile.delete();
                }
                throw ex;
            }
        }
        BufferedImage result;
        try {
            ImageSource imgInternal = (ImageSource) img;
            // The result is sized to the clip, not to the source image, so pixel (0,0) of the
            // result is the clip's top-left corner.
            result = new BufferedImage(
                    clip.getWidth(),
                    clip.getHeight(),
                    BufferedImage.TYPE_INT_ARGB);
            // Pixels of the clip are delivered to RegionCopier.process, which places each slice
            // relative to the clip origin.
            imgInternal.loadPartialArgbPixels(clip, new RegionCopier(result, clip));
        } finally {
            // imgSource is only set on the temporary-file path, so a raster image passed by the
            // caller is not disposed here; only the temporary copy and its file are.
            if (imgSource != null) {
                imgSource.dispose();
                File tempFile = new File(tempImageFile);
                if (tempFile.exists()) {
                    tempFile.delete();
                }
            }
        }
        return result;
    }

    /**
     * Copies the delivered pixel regions into a buffered image.
     */
    static class RegionCopier implements PartialPixelLoader {
        private BufferedImage image;
        private Rectangle2 region;

        public RegionCopier(BufferedImage image, Rectangle2 region) {
            this.image = image;
            this.region = region;
        }

        @Override
        public void process(Rectangle2 outClip, int[] slice, Point tl, Point br) {
            int imgWidth = image.getWidth();
            int imgHeight = image.getHeight();
            // Perform a fast copy.
            if ((tl.getY() == outClip.getY()) && (tl.getX() == outClip.getX())
                    && (br.getX() - tl.getX() == imgWidth)
                    && (br.getY() - tl.getY() == imgHeight)) {
                image.setRGB(0, 0, imgWidth, imgHeight, slice, 0, imgWidth);
            } else {
                // Otherwise the slice is shifted by the clip origin: with a clip at (100,50) sized
                // 200x100 and a slice from (100,80) to (300,90), it lands at (0,30) as a 200x10
                // block, using its width as the row stride.
                int updArgbX = tl.getX() - outClip.getX();
                int updArgbY = tl.getY() - outClip.getY();
                int updArgbWidth = br.getX() - tl.getX();
                int updArgbHeight = br.getY() - tl.getY();
                image.setRGB(updArgbX, updArgbY, updArgbWidth, updArgbHeight, slice, 0, updArgbWidth);
            }
        }
    }
}
