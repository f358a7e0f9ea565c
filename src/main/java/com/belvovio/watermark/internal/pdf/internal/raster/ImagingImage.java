package com.belvovio.watermark.internal.pdf.internal.raster;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.AttributeIndex;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.BlockElement;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.BreakType;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.ExportOptions;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.PixelFormat;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.PixelSource;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Point2;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.NotSupportedException;
import com.belvovio.watermark.internal.pdf.internal.imaging.fileformats.tiff.TiffImage;
import com.belvovio.watermark.internal.pdf.internal.options.TiffOptions;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A raster image read through javax.imageio (or made empty for options), whose pixels the engine's
 * raster image loads and saves: the decoded pixels are its pixel source until the engine writes
 * new ones. Saved with options, it is written as the options' format: TIFF with the TIFF options
 * (compression, bits per sample, rows per strip; TIFF 6.0), JPEG 2000 with the JPEG 2000 options
 * (ISO/IEC 15444-1), PNG otherwise.
 */
public class ImagingImage extends Image {
    private BufferedImage decoded;
    private int bitsPerPixel;
    private ExportOptions createOptions;

    protected ImagingImage(BufferedImage decoded) {
        if (decoded == null) {
            throw new ArgumentNullException("decoded");
        }
        this.decoded = decoded;
        this.bitsPerPixel = decoded.getColorModel().getPixelSize();
        setPixelSource(new DecodedSource(this));
    }

    /** The image of the file the input holds: a TiffImage for a TIFF file. */
    public static ImagingImage load(InputStream input) {
        byte[] data;
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] chunk = new byte[65536];
            int n;
            while ((n = input.read(chunk)) > 0) {
                bytes.write(chunk, 0, n);
            }
            data = bytes.toByteArray();
        } catch (IOException e) {
            throw new RenderException(e.getMessage(), e);
        }
        if (data.length >= 4 && ((data[0] == 'I' && data[1] == 'I' && data[2] == 42 && data[3] == 0)
                || (data[0] == 'M' && data[1] == 'M' && data[2] == 0 && data[3] == 42))) {
            return TiffImage.read(data);
        }
        BufferedImage image;
        try {
            image = javax.imageio.ImageIO.read(new ByteArrayInputStream(data));
        } catch (IOException e) {
            throw new RenderException(e.getMessage(), e);
        }
        if (image == null) {
            throw new RenderException("Cannot open an image. The image file format may be not supported at the moment.");
        }
        return new ImagingImage(image);
    }

    /** A new image of that size, transparent, saved as the options say when saved without options. */
    public static ImagingImage create(ExportOptions options, int width, int height) {
        ImagingImage image = new ImagingImage(new BufferedImage(Math.max(1, width), Math.max(1, height),
                BufferedImage.TYPE_INT_ARGB));
        image.createOptions = options;
        return image;
    }

    /** The pixels decoded from the file (or made for the options). */
    public BufferedImage getDecodedPixels() {
        return decoded;
    }

    @Override
    public int getWidth() {
        return decoded.getWidth();
    }

    @Override
    public int getHeight() {
        return decoded.getHeight();
    }

    /** The bits of a pixel of the decoded file (1 for a bilevel image). */
    public int getBitsPerPixel() {
        return bitsPerPixel;
    }

    @Override
    protected void setSize(int width, int height) {
        BufferedImage resized = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        resized.getGraphics().drawImage(decoded, 0, 0, null);
        decoded = resized;
    }

    /** Saves the image in the format of the options it was made with, or as PNG. */
    public void save(OutputStream output) {
        save(output, createOptions);
    }

    /** Saves the image in the options' format. */
    public void save(OutputStream output, ExportOptions options) {
        BufferedImage pixels = currentPixels();
        try {
            if (options instanceof com.belvovio.watermark.internal.c.a.pd.internal.imageoptions.TiffOptions) {
                TiffImage.write(pixels, options instanceof TiffOptions ? (TiffOptions) options : new TiffOptions(0), output);
            } else if (options instanceof com.belvovio.watermark.internal.c.a.pd.internal.imageoptions.Jpeg2000Options) {
                BufferedImage rgb = opaque(pixels);
                javax.imageio.ImageWriter writer = javax.imageio.ImageIO.getImageWritersByFormatName("jpeg2000").next();
                javax.imageio.stream.ImageOutputStream out = javax.imageio.ImageIO.createImageOutputStream(output);
                try {
                    writer.setOutput(out);
                    writer.write(null, new javax.imageio.IIOImage(rgb, null, null),
                            ((com.belvovio.watermark.internal.c.a.pd.internal.imageoptions.Jpeg2000Options) options).getParameters());
                } finally {
                    out.close();
                    writer.dispose();
                }
            } else {
                javax.imageio.ImageIO.write(pixels, "png", output);
            }
        } catch (IOException | java.util.NoSuchElementException e) {
            throw new RenderException(e.getMessage(), e);
        }
    }

    /**
     * The image's pixels as the engine loads them (through its raster image, with its caching and
     * licence rule); transparent where the engine hands out none.
     */
    protected BufferedImage currentPixels() {
        int width = getWidth();
        int height = getHeight();
        int[] argb = getPixels(new Rectangle2(0, 0, width, height));
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        if (argb != null && argb.length >= width * height) {
            image.setRGB(0, 0, width, height, argb, 0, width);
        }
        return image;
    }

    /** The image on white, without transparency. */
    public static BufferedImage opaque(BufferedImage image) {
        BufferedImage rgb = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = rgb.createGraphics();
        try {
            g.setColor(java.awt.Color.WHITE);
            g.fillRect(0, 0, image.getWidth(), image.getHeight());
            g.drawImage(image, 0, 0, null);
        } finally {
            g.dispose();
        }
        return rgb;
    }

    /** The decoded pixels as the engine's pixel source: ARGB blocks of the file's pixels. */
    private static final class DecodedSource implements PixelSource {
        private final ImagingImage owner;

        DecodedSource(ImagingImage owner) {
            this.owner = owner;
        }

        public boolean isRawDataAvailable() {
            return false;
        }

        public AttributeIndex createRawDataSettings() {
            AttributeIndex settings = new AttributeIndex();
            settings.setFormat(PixelFormat.createRgb32Bpp());
            settings.setLineSize(owner.getWidth() * 4);
            return settings;
        }

        public void loadPixels(Rectangle2 rectangle, BlockElement target) {
            int width = rectangle.getWidth();
            int height = rectangle.getHeight();
            int[] pixels = new int[width * height];
            owner.decoded.getRGB(rectangle.getX(), rectangle.getY(), width, height, pixels, 0, width);
            target.process(rectangle.copy(), pixels, rectangle.getLocation().copy(),
                    new Point2(rectangle.getRight(), rectangle.getBottom()));
        }

        public void loadRawData(Rectangle2 rectangle, AttributeIndex requested, BreakType target) {
            throw new NotSupportedException("The decoded image has no raw data.");
        }
    }
}
