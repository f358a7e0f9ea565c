package com.belvovio.watermark.internal.c.a.pd.internal.tiffraster;

import com.belvovio.watermark.internal.c.a.pd.internal.exceptions.ExportException;
import com.belvovio.watermark.internal.c.a.pd.internal.imageoptions.PdfOptions;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.RasterImage;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;
import javax.imageio.stream.MemoryCacheImageOutputStream;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.Iterator;

/**
 * Writes the rectangle of a raster image as a TIFF file (TIFF 6.0, through the TIFF writer of
 * javax.imageio): RGB, with an alpha channel where a pixel is not opaque, uncompressed.
 */
public final class TiffRasterWriter {
    private TiffRasterWriter() {
    }

    public static void write(Stream stream, RasterImage raster, PdfOptions options, Rectangle2 bounds) {
        if (!write(stream, "tiff", toBufferedImage(raster, bounds), null)) {
            throw new ExportException("No TIFF writer is available.");
        }
    }

    /**
     * The 32-bit ARGB pixels of the rectangle of the image as a bitmap: with alpha where a pixel
     * is not opaque, else RGB.
     */
    public static BufferedImage toBufferedImage(RasterImage raster, Rectangle2 bounds) {
        int[] pixels = raster.getPixels(bounds.copy());
        boolean opaque = true;
        for (int i = 0; pixels != null && i < pixels.length && opaque; i++) {
            opaque = (pixels[i] >>> 24) == 0xff;
        }
        BufferedImage image = new BufferedImage(bounds.getWidth(), bounds.getHeight(),
                opaque ? BufferedImage.TYPE_3BYTE_BGR : BufferedImage.TYPE_4BYTE_ABGR);
        if (pixels != null) {
            image.setRGB(0, 0, bounds.getWidth(), bounds.getHeight(), pixels, 0, bounds.getWidth());
        }
        return image;
    }

    /**
     * Writes the bitmap to the stream with the first javax.imageio writer of the format and the
     * parameters (the writer's own where null); false where no writer of the format is installed.
     */
    public static boolean write(Stream stream, String format, BufferedImage image, ImageWriteParam parameters) {
        Iterator<ImageWriter> writers = ImageIO.getImageWritersByFormatName(format);
        if (!writers.hasNext()) {
            return false;
        }
        ImageWriter writer = writers.next();
        try {
            ImageOutputStream output = new MemoryCacheImageOutputStream(stream.toOutputStream());
            try {
                writer.setOutput(output);
                writer.write(null, new IIOImage(image, null, null), parameters != null ? parameters : writer.getDefaultWriteParam());
            } finally {
                output.close();
            }
        } catch (IOException e) {
            throw new ExportException("Cannot write the " + format + " image: " + e.getMessage());
        } finally {
            writer.dispose();
        }
        return true;
    }
}
