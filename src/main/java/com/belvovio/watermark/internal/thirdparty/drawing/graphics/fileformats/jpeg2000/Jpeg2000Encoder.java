/*
 * Copies one rectangle of an image source into an RGB BufferedImage and has the first JPEG 2000
 * writer ImageIO lists encode it over the target stream; the output wrapper and writer are
 * released even when writing fails, and an I/O failure becomes InvalidOperationException.
 */
package com.belvovio.watermark.internal.thirdparty.drawing.graphics.fileformats.jpeg2000;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.drawing.graphics.ImageSource;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.thirdparty.drawing.graphics.impl.codecs.Jpeg2000Settings;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;
import javax.imageio.stream.MemoryCacheImageOutputStream;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.Iterator;

/**
 * Writes a rectangle of a raster image as a JP2 file (ISO/IEC 15444-1 annex I) through the JPEG 2000
 * writer of javax.imageio.
 */
public final class Jpeg2000Encoder {
    private Jpeg2000Encoder() {
    }

    public static void save(ImageSource source, Stream stream, Jpeg2000Settings settings, Rectangle2 rectangle) {
        int[] pixels = source.loadArgbPixels(rectangle);
        // TYPE_3BYTE_BGR keeps no alpha, so each ARGB value's alpha byte is dropped and a
        // transparent pixel keeps its stored colour.
        BufferedImage image = new BufferedImage(rectangle.getWidth(), rectangle.getHeight(), BufferedImage.TYPE_3BYTE_BGR);
        // setRGB reads width × height values row after row with a scan length of width, so the
        // loaded pixels must cover the rectangle in that order.
        image.setRGB(0, 0, rectangle.getWidth(), rectangle.getHeight(), pixels, 0, rectangle.getWidth());
        Iterator<ImageWriter> writers = ImageIO.getImageWritersByFormatName("jpeg2000");
        if (!writers.hasNext()) {
            throw new InvalidOperationException("No JPEG 2000 writer is available.");
        }
        ImageWriter writer = writers.next();
        try {
            ImageOutputStream output = new MemoryCacheImageOutputStream(stream.toOutputStream());
            try {
                writer.setOutput(output);
                writer.write(null, new IIOImage(image, null, null), writer.getDefaultWriteParam());
            } finally {
                // Closing flushes the cached bytes into the target; the target stream itself is
                // left open.
                output.close();
            }
        } catch (IOException e) {
            throw new InvalidOperationException("Cannot encode the JPEG 2000 image.", e);
        } finally {
            writer.dispose();
        }
    }
}
