package com.belvovio.watermark.internal.imageloaders;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.drawing.graphics.Image2;
import com.belvovio.watermark.internal.drawing.graphics.ImageSource;
import com.belvovio.watermark.internal.drawing.graphics.RenderContext;
import com.belvovio.watermark.internal.drawing.graphics.imaging.BlockElement;
import com.belvovio.watermark.internal.drawing.graphics.imaging.errors.ExceptionMessage;
import com.belvovio.watermark.internal.engine.drawing.graphics.formats.jpeg.JpegImage;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;
import javax.imageio.stream.MemoryCacheImageInputStream;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.IOException;
import java.util.Iterator;

/**
 * The loader of the raster formats that the JDK's image readers take (BMP, GIF, JPEG, PNG, TIFF,
 * WBMP): the first image of the stream, as an {@link ImageSource} (a {@link JpegImage}, with the
 * data it was read from, for JPEG).
 */
public class AppearanceContext implements BlockElement {
    /**
     * The name of the raster format of the image at the stream's position, or null (or, when
     * asked to, an {@link ExceptionMessage}) where no reader takes it. The stream is read from
     * and not set back.
     */
    public static String probe(Stream stream, boolean throwIfUnknown) {
        ImageInputStream input = new MemoryCacheImageInputStream(stream.toInputStream());
        try {
            Iterator<ImageReader> readers = ImageIO.getImageReaders(input);
            if (readers.hasNext()) {
                ImageReader reader = readers.next();
                String name = reader.getFormatName();
                reader.dispose();
                return name;
            }
        } catch (IOException e) {
            if (throwIfUnknown) {
                throw new ExceptionMessage("The image data cannot be read: " + e.getMessage());
            }
            return null;
        }
        if (throwIfUnknown) {
            throw new ExceptionMessage("The image format is not supported.");
        }
        return null;
    }

    @Override
    public Image2 load(Stream stream, RenderContext options) {
        try {
            byte[] data = readAll(stream.toInputStream());
            ImageInputStream input = new MemoryCacheImageInputStream(new ByteArrayInputStream(data));
            Iterator<ImageReader> readers = ImageIO.getImageReaders(input);
            if (!readers.hasNext()) {
                throw new ExceptionMessage("The image format is not supported.");
            }
            ImageReader reader = readers.next();
            try {
                reader.setInput(input, true, true);
                BufferedImage image = reader.read(0);
                if ("jpeg".equalsIgnoreCase(reader.getFormatName())) {
                    return new JpegImage(image, data);
                }
                return new ImageSource(image);
            } finally {
                reader.dispose();
            }
        } catch (IOException e) {
            throw new ExceptionMessage("The image data cannot be read: " + e.getMessage());
        }
    }

    private static byte[] readAll(InputStream input) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int count;
        while ((count = input.read(buffer)) > 0) {
            output.write(buffer, 0, count);
        }
        return output.toByteArray();
    }
}
