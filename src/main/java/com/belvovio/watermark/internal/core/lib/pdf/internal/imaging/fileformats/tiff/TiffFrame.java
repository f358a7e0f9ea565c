package com.belvovio.watermark.internal.core.lib.pdf.internal.imaging.fileformats.tiff;

import com.belvovio.watermark.internal.exceptions.ArgumentException;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import javax.imageio.ImageIO;

/**
 * A frame of a multi-page TIFF image, read from an image file (the first image of a TIFF file,
 * or any format the JDK reads): its size and its 32-bit ARGB pixels.
 */
public class TiffFrame {
    private final int width;
    private final int height;
    private final int[] pixels;

    public TiffFrame(InputStream input) {
        BufferedImage image;
        try {
            image = ImageIO.read(input);
        } catch (IOException e) {
            throw new ArgumentException("The frame cannot be read: " + e.getMessage());
        }
        if (image == null) {
            throw new ArgumentException("The frame is not an image file the reader knows.");
        }
        this.width = image.getWidth();
        this.height = image.getHeight();
        this.pixels = image.getRGB(0, 0, width, height, null, 0, width);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** The ARGB pixels, row by row. */
    public int[] getPixels() {
        return pixels.clone();
    }
}
