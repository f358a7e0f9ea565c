package com.belvovio.watermark.internal.util;

import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;
import java.io.IOException;
import java.util.Iterator;
import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

/**
 * Reads the first image of a stream with the javax.imageio reader that takes it. Where the reader
 * can't give an image (a CMYK JPEG), its raster is read and turned into RGB; the holder then
 * says the image was read as a raster.
 */
public class RasterReader {
    private final ImageInputStream input;

    public RasterReader(ImageInputStream input) {
        this.input = input;
    }

    public BufferedImage read(boolean[] rasterRead) throws IOException {
        Iterator<ImageReader> readers = ImageIO.getImageReaders(input);
        if (!readers.hasNext()) {
            throw new IOException("No image reader for this data.");
        }
        ImageReader reader = readers.next();
        try {
            input.seek(0);
            reader.setInput(input);
            try {
                BufferedImage image = reader.read(0);
                rasterRead[0] = false;
                return image;
            } catch (IOException e) {
                input.seek(0);
                reader.setInput(input);
                Raster raster = reader.readRaster(0, null);
                rasterRead[0] = true;
                return toRgb(raster);
            }
        } finally {
            reader.dispose();
        }
    }

    /** Four bands are taken as CMYK (Adobe JPEGs store them inverted), three as RGB, one as gray. */
    private static BufferedImage toRgb(Raster raster) {
        int width = raster.getWidth();
        int height = raster.getHeight();
        int bands = raster.getNumBands();
        if (bands == 1) {
            BufferedImage gray = new BufferedImage(width, height, BufferedImage.TYPE_BYTE_GRAY);
            WritableRaster target = gray.getRaster();
            target.setRect(-raster.getMinX(), -raster.getMinY(), raster);
            return gray;
        }
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        int[] pixel = new int[bands];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                raster.getPixel(raster.getMinX() + x, raster.getMinY() + y, pixel);
                int r;
                int g;
                int b;
                if (bands >= 4) {
                    int k = 255 - pixel[3];
                    r = (pixel[0]) * (255 - k) / 255;
                    g = (pixel[1]) * (255 - k) / 255;
                    b = (pixel[2]) * (255 - k) / 255;
                } else {
                    r = pixel[0];
                    g = pixel[1];
                    b = pixel[2];
                }
                image.setRGB(x, y, (r << 16) | (g << 8) | b);
            }
        }
        return image;
    }
}
