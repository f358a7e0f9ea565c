package com.belvovio.watermark.internal.c.a.s.internal.jpeg3;

import com.belvovio.watermark.internal.c.a.s.internal.imaging.SubStream;
import com.belvovio.watermark.internal.c.a.s.internal.jpeg.JpegImage;
import com.belvovio.watermark.internal.c.a.s.internal.loading.ImageLoadException;

import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Reads a JPEG image (ITU T.81) from a stream's position through the JDK's JPEG reader.
 */
public class JpegReader {
    /**
     * The image read from the stream; the options are not used.
     */
    public JpegImage load(SubStream stream, Object options) {
        BufferedImage image;
        try {
            image = ImageIO.read(stream.getBaseStream().toInputStream());
        } catch (IOException e) {
            throw new ImageLoadException("Cannot read the JPEG image: " + e.getMessage());
        }
        if (image == null) {
            throw new ImageLoadException("The data is not a JPEG image.");
        }
        return new JpegImage(image);
    }
}
