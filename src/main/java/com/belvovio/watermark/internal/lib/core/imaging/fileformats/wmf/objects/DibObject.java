package com.belvovio.watermark.internal.lib.core.imaging.fileformats.wmf.objects;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import javax.imageio.ImageIO;

/**
 * A device-independent bitmap of a metafile record, loaded from a bitmap file (file header,
 * bitmap header, colours, bits) by the JDK's BMP reader.
 */
public class DibObject {
    private BufferedImage image;

    public BufferedImage getImage() {
        return image;
    }

    /** Loads the bitmap from the rest of the stream; the image is null when no reader takes it. */
    public void load(Stream stream) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = stream.read(buffer, 0, buffer.length)) > 0) {
            bytes.write(buffer, 0, read);
        }
        try {
            image = ImageIO.read(new ByteArrayInputStream(bytes.toByteArray()));
        } catch (IOException e) {
            image = null;
        }
    }
}
