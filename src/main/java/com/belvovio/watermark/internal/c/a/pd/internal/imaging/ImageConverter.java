/*
 * Converts internal images into drawing targets. toSurface paints a raster image's pixels onto a
 * new RasterSurface, and toBufferedImage builds a java.awt BufferedImage for a region. A raster
 * image streams its pixels straight into the BufferedImage through RasterRegionWriter. Any other
 * image is saved as a temporary BMP, read back with ImageIO and cropped to the region.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.imaging;

import com.belvovio.watermark.internal.c.a.pd.internal.ms.System.IO.Path;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.BlockElement;
import com.belvovio.watermark.internal.drawing.graphics.Image2;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Point2;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.RasterImage;
import com.belvovio.watermark.internal.c.a.pd.internal.surfaces.RasterSurface;
import com.belvovio.watermark.internal.c.a.pd.internal.surfaces.Surface;
import com.belvovio.watermark.internal.util.TypeConverter;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public class ImageConverter {
    @Deprecated
    public static Surface toSurface(Image2 img) { 
        // asType gives null for anything that is not a RasterImage, and that case is rejected.
        RasterImage ras = TypeConverter.<RasterImage>asType(img, RasterImage.class);

        if (ras == null)
            throw new com.belvovio.watermark.internal.exceptions.InvalidDataException("Only raster images are supported at the moment");

        int[] pixels = ras.getPixels(ras.getBounds());
        RasterSurface srf = new RasterSurface(ras.getWidth(), ras.getHeight());

        // If painting throws, the surface is disposed before the exception is rethrown, so it is
        // not left open.
        try {
            com.belvovio.watermark.internal.c.a.pd.internal.rendering.SurfacePainter.paint(srf, pixels, ras.getBounds(), ras.getCodecOptions());

            return srf;
        } catch (RuntimeException e) {
            srf.dispose();

            throw e;
        }
    }

    /**
     * Converts the given region of an image to a BufferedImage; images that are not raster images
     * are round-tripped through a temporary BMP file.
     */
    public static BufferedImage toBufferedImage(Image2 image, com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2 region) {
        BufferedImage result;
        if (!(image instanceof RasterImage)) {
            // The temp path is kept for cleanup, and the BMP is written beside it with a .BMP
            // suffix.
            String tempPath = Path.getTempFileName();
            String bitmapPath = tempPath + ".BMP";
            image.save(bitmapPath, new com.belvovio.watermark.internal.c.a.pd.internal.saving.BmpOptions());
            File saved = null;
            try {
                saved = new File(bitmapPath);
                result = ImageIO.read(saved);
                // Crops only for a non-empty region that differs from the image bounds; an empty
                // region returns the whole bitmap.
                if ((!region.isEmpty()) && (!image.getBounds().equals(region))) {
                    result = result.getSubimage(region.getX(), region.getY(),
                            region.getWidth(), region.getHeight());
                }
            } catch (IOException e) {
                throw new com.belvovio.watermark.internal.c.a.pd.internal.conversion.ImageConversionException("Error convert image to raster image.", e);
            } finally {
                // Both temp paths are deleted whatever happened, and failed deletes are ignored so
                // they never replace the result or the original exception.
                try {
                    if (saved != null)
                        saved.delete();
                    new File(tempPath).delete();
                } catch (Exception unused) {
                }
            }
        } else {
            RasterImage rasterImage = (RasterImage) image;
            // The target is sized to the region, so the region's top-left pixel lands at 0,0.
            result = new BufferedImage(region.getWidth(), region.getHeight(), BufferedImage.TYPE_INT_ARGB);
            rasterImage.loadPixels(region, new RasterRegionWriter(result, region));
        }
        return result;
    }

    /**
     * Receives pixel blocks from loadPixels and copies each into the BufferedImage, using
     * coordinates relative to the region.
     */
    static class RasterRegionWriter implements BlockElement {
        private BufferedImage image;
        private com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2 region;

        public RasterRegionWriter(BufferedImage image, com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2 region) {
            this.image = image;
            this.region = region;
        }

        @Override
        public void processPixels(com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2 rectangle, int[] data, Point2 position, Point2 end) {
            int width = image.getWidth();
            int height = image.getHeight();
            // Fast path for a block that covers the whole target: one setRGB copy with the image
            // width as the row length.
            if (position.getY() == 0 && position.getX() == 0 && (end.getX() == width) && (end.getY() == height))
                image.setRGB(0, 0, width, height, data, 0, width);
            else {
                // Otherwise the block is placed at its offset inside the region, with data rows
                // region.getWidth() apart. Example: region at (10,20), block rectangle at (10,30),
                // position (0,10) and end (40,15) write 40x5 pixels at (0,10).
                int x = rectangle.getX() - region.getX();
                int y = rectangle.getY() - region.getY();
                int w = end.getX() - position.getX();
                int h = end.getY() - position.getY();

                image.setRGB(x, y, w, h, data, 0, region.getWidth());
            }
        }
    }
}
