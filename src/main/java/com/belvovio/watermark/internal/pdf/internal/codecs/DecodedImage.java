/*
 * Wraps a decoded BufferedImage and writes it to a Stream in a file format chosen from an
 * ImageFormat. write maps the format to a javax.imageio format name, copies the pixels onto an
 * opaque RGB image when the format is JPEG or BMP, encodes into a byte buffer, and only then
 * copies the bytes to the stream.
 */
package com.belvovio.watermark.internal.pdf.internal.codecs;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.imageio.ImageFormat;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * The pixels of a decoded image, written out in an image file format through javax.imageio:
 * JPEG, PNG, BMP, GIF or TIFF (another format is written as PNG). Formats without transparency
 * (JPEG, BMP) take the image on white.
 */
public class DecodedImage {
    private final BufferedImage image;

    public DecodedImage(BufferedImage image) {
        this.image = image;
    }

    public BufferedImage getImage() {
        return image;
    }

    /**
     * Any format not matched below keeps the default name png.
     */
    public void write(Stream stream, ImageFormat format) {
        String name = "png";
        if (ImageFormat.getJpeg().equals(format)) {
            name = "jpeg";
        } else if (ImageFormat.getBmp().equals(format) || ImageFormat.getMemoryBmp().equals(format)) {
            name = "bmp";
        } else if (ImageFormat.getGif().equals(format)) {
            name = "gif";
        } else if (ImageFormat.getTiff().equals(format)) {
            name = "tiff";
        }
        BufferedImage output = image;
        // Images already of type INT_RGB or BYTE_GRAY pass unchanged; any other type, such as the
        // TYPE_INT_ARGB that ImageCodec produces, is drawn over a white fill, so a transparent
        // pixel comes out white in the opaque copy.
        if (("jpeg".equals(name) || "bmp".equals(name)) && image.getType() != BufferedImage.TYPE_INT_RGB
                && image.getType() != BufferedImage.TYPE_BYTE_GRAY) {
            output = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D g = output.createGraphics();
            try {
                g.setColor(java.awt.Color.WHITE);
                g.fillRect(0, 0, image.getWidth(), image.getHeight());
                g.drawImage(image, 0, 0, null);
            } finally {
                g.dispose();
            }
        }
        // Encoding into memory first means a failed encode throws before any byte reaches the
        // stream.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            // ImageIO.write returns false when no installed writer takes this format name and
            // image type; that becomes a RenderException instead of empty output.
            if (!javax.imageio.ImageIO.write(output, name, bytes)) {
                throw new RenderException("No writer of the " + name + " format.");
            }
        } catch (IOException e) {
            throw new RenderException(e.getMessage(), e);
        }
        byte[] data = bytes.toByteArray();
        stream.write(data, 0, data.length);
    }
}
