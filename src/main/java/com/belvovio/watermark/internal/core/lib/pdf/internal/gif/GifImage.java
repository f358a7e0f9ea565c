package com.belvovio.watermark.internal.core.lib.pdf.internal.gif;

import com.belvovio.watermark.internal.exceptions.ArgumentException;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import javax.imageio.ImageIO;

/**
 * A GIF image read from a file (its first image; GIF89a), as a frame of an animation.
 */
public class GifImage {
    private final BufferedImage image;

    public GifImage(InputStream input) {
        try {
            this.image = ImageIO.read(input);
        } catch (IOException e) {
            throw new ArgumentException("The GIF image cannot be read: " + e.getMessage());
        }
        if (this.image == null) {
            throw new ArgumentException("The GIF image is not an image file the reader knows.");
        }
    }

    /** The image's pixels. */
    public BufferedImage getFrame() {
        return image;
    }
}
