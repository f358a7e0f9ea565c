package com.belvovio.watermark.internal.c.a.s.internal.imaging;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.exceptions.NotSupportedException;
import com.belvovio.watermark.internal.exceptions.ObjectDisposedException;
import com.belvovio.watermark.internal.imageformat.ImageFormatDetector;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Iterator;

/**
 * A raster image loaded from the bytes of an image file, which can be saved again in another
 * format. javax.imageio reads and writes it (JPEG, PNG, BMP, GIF and TIFF); the format is the
 * {@link ImageFormatDetector} code of the bytes (4 JPEG, 5 PNG, 6 BMP, 7 GIF, 8 TIFF).
 */
public class ImageData {
    private BufferedImage image;
    private final int format;

    /**
     * Loads the image.
     *
     * @throws NotSupportedException when the bytes are not an image javax.imageio reads (a
     *                               metafile, for example).
     */
    public ImageData(byte[] data) {
        if (data == null) {
            throw new ArgumentNullException("data");
        }
        this.format = ImageFormatDetector.detectFormat(data);
        try {
            this.image = ImageIO.read(new ByteArrayInputStream(data));
        } catch (IOException e) {
            throw new InvalidOperationException("The image cannot be read: " + e.getMessage(), e);
        }
        if (this.image == null) {
            throw new NotSupportedException("The image format is not supported.");
        }
    }

    /** The format code of the loaded bytes (see {@link ImageFormatDetector}). */
    public int getFormat() {
        return this.format;
    }

    public int getWidth() {
        return loaded().getWidth();
    }

    public int getHeight() {
        return loaded().getHeight();
    }

    /**
     * Writes the image to the stream in a format given by its code: 4 JPEG, 5 PNG, 6 BMP, 7 GIF,
     * 8 TIFF. JPEG and BMP have no alpha, so the image is drawn on white for them.
     */
    public void save(Stream stream, int format) {
        String name = formatName(format);
        write(stream, name, -1);
    }

    /**
     * Writes the image as JPEG at the quality given (0 to 100), the default encoding of images
     * that are not kept in their own format.
     */
    public void saveDefault(Stream stream, int quality) {
        if (quality < 0 || quality > 100) {
            throw new ArgumentException("quality");
        }
        write(stream, "jpeg", quality);
    }

    /** Releases the image; it cannot be saved afterwards. */
    public void dispose() {
        if (this.image != null) {
            this.image.flush();
            this.image = null;
        }
    }

    private BufferedImage loaded() {
        if (this.image == null) {
            throw new ObjectDisposedException("ImageData");
        }
        return this.image;
    }

    private static String formatName(int format) {
        switch (format) {
            case ImageFormatDetector.JPEG:
                return "jpeg";
            case ImageFormatDetector.PNG:
                return "png";
            case ImageFormatDetector.BMP:
                return "bmp";
            case ImageFormatDetector.GIF:
                return "gif";
            case ImageFormatDetector.TIFF:
                return "tiff";
            default:
                throw new NotSupportedException("Saving in the format " + format + " is not supported.");
        }
    }

    private void write(Stream stream, String name, int quality) {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }
        BufferedImage source = loaded();
        if (("jpeg".equals(name) || "bmp".equals(name)) && (source.getColorModel().hasAlpha() || source.getType() == BufferedImage.TYPE_CUSTOM)) {
            BufferedImage rgb = new BufferedImage(source.getWidth(), source.getHeight(), BufferedImage.TYPE_INT_RGB);
            Graphics2D g = rgb.createGraphics();
            try {
                g.setColor(java.awt.Color.WHITE);
                g.fillRect(0, 0, rgb.getWidth(), rgb.getHeight());
                g.drawImage(source, 0, 0, null);
            } finally {
                g.dispose();
            }
            source = rgb;
        }
        Iterator<ImageWriter> writers = ImageIO.getImageWritersByFormatName(name);
        if (!writers.hasNext()) {
            throw new NotSupportedException("No writer for " + name + ".");
        }
        ImageWriter writer = writers.next();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            ImageOutputStream output = ImageIO.createImageOutputStream(bytes);
            try {
                writer.setOutput(output);
                ImageWriteParam param = writer.getDefaultWriteParam();
                if (quality >= 0 && param.canWriteCompressed()) {
                    param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
                    param.setCompressionQuality(quality / 100f);
                }
                writer.write(null, new IIOImage(source, null, null), param);
            } finally {
                output.close();
            }
        } catch (IOException e) {
            throw new InvalidOperationException("The image cannot be written: " + e.getMessage(), e);
        } finally {
            writer.dispose();
        }
        byte[] data = bytes.toByteArray();
        stream.write(data, 0, data.length);
    }
}
