package com.belvovio.watermark.internal.core.api.imaging.toolkit.drawing;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.io.MemoryStream;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * An image opened from a stream (.NET Image.FromStream): its encoded bytes, read from the stream's
 * position to its end and readable again from the start, and the picture they decode to.
 */
public class ImageReader extends MemoryStream {
    private final BufferedImage image;

    private ImageReader(byte[] data, BufferedImage image) {
        super(data, false);
        this.image = image;
    }

    /**
     * Opens the image the stream holds; a stream of no image the platform's readers know is refused
     * (.NET: "Parameter is not valid."). The image data are always checked, so the flag changes nothing.
     */
    public static ImageReader open(Stream stream, boolean validateImageData) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = stream.read(buffer, 0, buffer.length)) > 0) {
            bytes.write(buffer, 0, n);
        }
        byte[] data = bytes.toByteArray();
        BufferedImage decoded;
        try {
            decoded = javax.imageio.ImageIO.read(new ByteArrayInputStream(data));
        } catch (IOException e) {
            decoded = null;
        }
        if (decoded == null) {
            throw new ArgumentException("Parameter is not valid.");
        }
        return new ImageReader(data, decoded);
    }

    public BufferedImage getImage() {
        return image;
    }

    public int getWidth() {
        return image.getWidth();
    }

    public int getHeight() {
        return image.getHeight();
    }
}
