package com.belvovio.watermark.internal.util;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import com.belvovio.watermark.internal.io.MemoryStream;

/**
 * A raster image held in memory (a rendered page, an image a builder inserts), written out as PNG
 * through the JDK's image writers.
 */
public class RasterImage {
    private BufferedImage image;

    public RasterImage(BufferedImage image) {
        this.image = image;
    }

    /** The pixels, or null once disposed. */
    public BufferedImage getImage() {
        return image;
    }

    /** Writes the image as PNG at the stream's position. */
    public static void saveImage(BufferedImage image, MemoryStream stream) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        if (!javax.imageio.ImageIO.write(image, "png", bytes)) {
            throw new IOException("No PNG writer for the image.");
        }
        stream.write(bytes.toByteArray(), 0, bytes.size());
    }

    public void savePng(MemoryStream stream) throws IOException {
        if (image == null) {
            throw new IllegalStateException("The image is disposed.");
        }
        saveImage(image, stream);
    }

    /** Frees the pixels; the image can't be saved after. */
    public void dispose() {
        if (image != null) {
            image.flush();
            image = null;
        }
    }
}
