/*
 * Wraps a parsed JPEG 2000 header with its colour space code, XMP data, format code and reader,
 * and decodes pixel regions on demand. Dimensions come from the header's grid bounds. decodePixels
 * copies the whole source stream into memory, runs a javax.imageio reader named jpeg2000 over the
 * requested region and converts the result to ARGB integers. A stream given to setStream replaces
 * the session parser's stream as the source and is disposed when managed resources are released.
 */
package com.belvovio.watermark.internal.drawing.graphics.imaging.fileformats.jpeg2000;

import com.belvovio.watermark.internal.c.a.i.t.jpeg2000.Reader;
import com.belvovio.watermark.internal.c.a.i.t.jpeg2000.TileContext;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.drawing.graphics.Image2;
import com.belvovio.watermark.internal.drawing.graphics.imaging.codecs.errors.Jpeg2000Exception;
import com.belvovio.watermark.internal.drawing.graphics.imaging.impl.jpeg2000parsing.Jpeg2000Session;
import com.belvovio.watermark.internal.xmp.XmpDocument;

import javax.imageio.ImageIO;
import javax.imageio.ImageReadParam;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;
import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.Raster;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Iterator;

/**
 * A JPEG 2000 image (ISO/IEC 15444-1): its header, colour space, XMP metadata and format (1 a JP2
 * file, 0 a codestream). Its pixels are decoded by the JPEG 2000 reader of javax.imageio.
 */
public class Jpeg2000Image extends Image2 {
    private final TileContext header;
    private final int colorSpace;
    private final XmpDocument xmpData;
    private final int format;
    private final Reader reader;
    private final Jpeg2000Session session;
    /**
     * Optional source set after construction; when null, decode falls back to the session parser's
     * stream.
     */
    private Stream stream;

    private Jpeg2000Image(TileContext header, int colorSpace, XmpDocument xmpData, int format, Reader reader, Jpeg2000Session session) {
        this.header = header;
        this.colorSpace = colorSpace;
        this.xmpData = xmpData;
        this.format = format;
        this.reader = reader;
        this.session = session;
    }

    public static Jpeg2000Image create(TileContext header, int colorSpace, XmpDocument xmpData, int format, Reader reader, Jpeg2000Session session) {
        return new Jpeg2000Image(header, colorSpace, xmpData, format, reader, session);
    }

    @Override
    public int getWidth() {
        // Width is the span between the header's x bounds, cast to int; height works the same way
        // with the y bounds.
        return (int) (header.getX1() - header.getX0());
    }

    @Override
    public int getHeight() {
        return (int) (header.getY1() - header.getY0());
    }

    public int getColorSpace() {
        return colorSpace;
    }

    public XmpDocument getXmpData() {
        return xmpData;
    }

    public int getFormat() {
        return format;
    }

    public Reader getReader() {
        return reader;
    }

    public void setStream(Stream value) {
        stream = value;
    }

    /**
     * Decodes the pixels of the rectangle, as 32-bit ARGB values row by row.
     */
    public int[] decodePixels(Rectangle2 rectangle) {
        BufferedImage image = decode(rectangle);
        int width = rectangle.getWidth();
        int height = rectangle.getHeight();
        int[] pixels = new int[width * height];
        Raster raster = image.getRaster();
        int bands = raster.getNumBands();
        // Gray images with at most one extra band are expanded by hand, each sample scaled to
        // 0..255 from its bit depth: a 16-bit sample of 32768 gives 32768*255/65535 = 127. A
        // second band is scaled the same way into alpha; otherwise alpha is 255.
        if (image.getColorModel().getColorSpace().getType() == ColorSpace.TYPE_GRAY && bands <= 2) {
            int max = (1 << image.getColorModel().getComponentSize(0)) - 1;
            // The loops stop at the smaller of the requested and decoded sizes, so pixels outside
            // the decoded raster stay 0.
            for (int y = 0; y < Math.min(height, raster.getHeight()); y++) {
                for (int x = 0; x < Math.min(width, raster.getWidth()); x++) {
                    int v = raster.getSample(x, y, 0) * 255 / max;
                    int a = bands == 2 ? raster.getSample(x, y, 1) * 255 / ((1 << image.getColorModel().getComponentSize(1)) - 1) : 255;
                    pixels[y * width + x] = (a << 24) | (v << 16) | (v << 8) | v;
                }
            }
        } else {
            // Other colour models go through getRGB, clipped the same way, with the requested
            // width as scan size so each row starts at y*width.
            image.getRGB(0, 0, Math.min(width, image.getWidth()), Math.min(height, image.getHeight()), pixels, 0, width);
        }
        return pixels;
    }

    private BufferedImage decode(Rectangle2 rectangle) {
        Stream source = stream != null ? stream : session.getParser().getStream();
        // The whole stream is read from offset 0 and its position is restored afterwards, so
        // decoding leaves the caller's read position unchanged.
        long position = source.getPosition();
        source.setPosition(0);
        byte[] data = new byte[(int) source.getLength()];
        int offset = 0;
        while (offset < data.length) {
            int count = source.read(data, offset, data.length - offset);
            // A read returning no bytes ends the copy early, and only the bytes actually read are
            // passed to ImageIO.
            if (count <= 0) {
                break;
            }
            offset += count;
        }
        source.setPosition(position);
        try (ImageInputStream input = ImageIO.createImageInputStream(new ByteArrayInputStream(data, 0, offset))) {
            Iterator<ImageReader> readers = ImageIO.getImageReadersByFormatName("jpeg2000");
            // Without a registered jpeg2000 reader, decoding fails with Jpeg2000Exception.
            if (!readers.hasNext()) {
                throw new Jpeg2000Exception("No JPEG 2000 decoder");
            }
            ImageReader imageReader = readers.next();
            try {
                imageReader.setInput(input);
                ImageReadParam param = imageReader.getDefaultReadParam();
                // Only the requested region of image index 0 is decoded; the reader is disposed in
                // finally even when read throws.
                param.setSourceRegion(new java.awt.Rectangle(rectangle.getLeft(), rectangle.getTop(), rectangle.getWidth(), rectangle.getHeight()));
                return imageReader.read(0, param);
            } finally {
                imageReader.dispose();
            }
        } catch (IOException e) {
            throw new Jpeg2000Exception("Cannot decode the JPEG 2000 image: " + e.getMessage());
        }
    }

    @Override
    protected void releaseManagedResources() {
        // Only a stream given through setStream is disposed here; it is cleared before the base
        // class releases its resources, so a second release leaves it alone.
        if (stream != null) {
            stream.dispose();
            stream = null;
        }
        super.releaseManagedResources();
    }
}
