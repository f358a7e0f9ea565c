package com.belvovio.watermark.internal.c.a.s.internal.imaging;

import com.belvovio.watermark.internal.c.a.s.internal.encryption.Encryptor;
import com.belvovio.watermark.internal.c.a.s.internal.graphics.StreamBrush;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.system.Disposable;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * A raster image in memory: made empty at a size, or decoded from encoded bytes (through the JDK's
 * image readers), and written out encoded (format 4 JPEG, 5 PNG), through an encryptor if one is
 * set.
 */
public class RasterImage implements Disposable {

    private BufferedImage image;
    private Encryptor encryptor;

    public RasterImage(int width, int height) {
        image = new BufferedImage(Math.max(width, 1), Math.max(height, 1), BufferedImage.TYPE_INT_ARGB);
    }

    public RasterImage(StreamBrush brush) {
        this(brush.getData());
    }

    public RasterImage(byte[] data) {
        try {
            image = ImageIO.read(new ByteArrayInputStream(data));
        } catch (IOException e) {
            throw new InvalidOperationException("The image data cannot be read.", e);
        }
        if (image == null) {
            throw new InvalidOperationException("The image data is in no known format.");
        }
    }

    public final BufferedImage getImage() {
        return image;
    }

    public final int getWidth() {
        return image.getWidth();
    }

    public final int getHeight() {
        return image.getHeight();
    }

    /**
     * The colour components of a pixel, alpha included (4 for RGB with alpha or CMYK).
     */
    public final int getComponentCount() {
        return image.getColorModel().getNumComponents();
    }

    public final void setEncryptor(Encryptor value) {
        encryptor = value;
    }

    /**
     * Writes the image encoded: format 4 as JPEG (without alpha), any other as PNG.
     */
    public final void writeTo(Stream stream, int format) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            if (format == 4) {
                BufferedImage rgb = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
                java.awt.Graphics2D g = rgb.createGraphics();
                try {
                    g.drawImage(image, 0, 0, java.awt.Color.WHITE, null);
                } finally {
                    g.dispose();
                }
                ImageIO.write(rgb, "jpeg", out);
            } else {
                ImageIO.write(image, "png", out);
            }
        } catch (IOException e) {
            throw new InvalidOperationException("The image cannot be encoded.", e);
        }
        byte[] data = out.toByteArray();
        if (encryptor != null) {
            data = encryptor.encrypt(data);
        }
        stream.write(data, 0, data.length);
    }

    @Override
    public void dispose() {
        if (image != null) {
            image.flush();
        }
    }
}
