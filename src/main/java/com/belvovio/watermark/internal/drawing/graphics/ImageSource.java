package com.belvovio.watermark.internal.drawing.graphics;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.common.api.imaging.PartialPixelLoader;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Point;
import com.belvovio.watermark.internal.drawing.graphics.imaging.common.ImageException;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ObjectDisposedException;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

/**
 * A raster image: its ARGB pixels, read and written by rectangle, held in a
 * {@link BufferedImage}.
 */
public class ImageSource extends Image2 {
    /**
     * The rows a part handed to a {@link PartialPixelLoader} holds at most.
     */
    private static final int PART_PIXELS = 1 << 20;

    private BufferedImage image;

    /**
     * An image of the given size, all pixels transparent black.
     */
    public ImageSource(int width, int height) {
        this(new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB));
    }

    /**
     * An image over the pixels of a buffered image.
     */
    public ImageSource(BufferedImage image) {
        if (image == null) {
            throw new ArgumentException("image");
        }
        this.image = image;
    }

    private BufferedImage getImage() {
        if (this.image == null) {
            throw new ObjectDisposedException("ImageSource");
        }
        return this.image;
    }

    /**
     * The fill colour the image gives a TIFF tag builder that is handed none: empty, as an image
     * source holds no colour of its own.
     */
    public com.belvovio.watermark.internal.core.imaging.engine.formats.tiff.Brush getDefaultBrush() {
        return new com.belvovio.watermark.internal.core.imaging.engine.formats.tiff.Brush();
    }

    @Override
    public int getWidth() {
        return getImage().getWidth();
    }

    @Override
    public int getHeight() {
        return getImage().getHeight();
    }

    /**
     * The format of the pixels: 32-bit RGBA where the image has alpha, else 24-bit RGB.
     */
    public PixelFormat getPixelFormat() {
        return getImage().getColorModel().hasAlpha() ? PixelFormat.rgba32Bpp() : PixelFormat.rgb24Bpp();
    }

    /**
     * The ARGB pixels of a rectangle of the image, its width to a row.
     */
    public int[] loadArgbPixels(Rectangle2 rectangle) {
        checkRectangle(rectangle);
        int[] pixels = new int[rectangle.getWidth() * rectangle.getHeight()];
        if (isGrey(getImage())) {
            readGrey(getImage().getRaster(), rectangle, pixels, getImage().getColorModel().getComponentSize(0));
            return pixels;
        }
        getImage().getRGB(rectangle.getLeft(), rectangle.getTop(), rectangle.getWidth(), rectangle.getHeight(), pixels, 0, rectangle.getWidth());
        return pixels;
    }

    /**
     * Whether the image holds grey levels (with or without alpha) as its samples, as the JDK's
     * readers give grey PNG, JPEG and TIFF files: the levels are the file's, where the JDK's grey
     * colour space would take them as linear light (a level of 128 read as 188).
     */
    private static boolean isGrey(BufferedImage image) {
        java.awt.image.ColorModel model = image.getColorModel();
        return model instanceof java.awt.image.ComponentColorModel
                && model.getColorSpace().getType() == java.awt.color.ColorSpace.TYPE_GRAY
                && !model.isAlphaPremultiplied()
                && image.getRaster().getNumBands() == (model.hasAlpha() ? 2 : 1);
    }

    private static void readGrey(java.awt.image.Raster raster, Rectangle2 rectangle, int[] pixels, int bits) {
        int max = (1 << bits) - 1;
        boolean alpha = raster.getNumBands() == 2;
        int i = 0;
        for (int y = rectangle.getTop(); y < rectangle.getBottom(); y++) {
            for (int x = rectangle.getLeft(); x < rectangle.getRight(); x++) {
                int v = (raster.getSample(x, y, 0) * 255 + max / 2) / max;
                int a = alpha ? (raster.getSample(x, y, 1) * 255 + max / 2) / max : 255;
                pixels[i++] = a << 24 | v << 16 | v << 8 | v;
            }
        }
    }

    /**
     * Hands the ARGB pixels of a rectangle of the image to the loader in parts of whole rows.
     */
    public void loadPartialArgbPixels(Rectangle2 rectangle, PartialPixelLoader loader) {
        checkRectangle(rectangle);
        int width = Math.max(1, rectangle.getWidth());
        int rows = Math.max(1, PART_PIXELS / width);
        for (int top = rectangle.getTop(); top < rectangle.getBottom(); top += rows) {
            int height = Math.min(rows, rectangle.getBottom() - top);
            Rectangle2 part = new Rectangle2(rectangle.getLeft(), top, rectangle.getWidth(), height);
            loader.process(part, loadArgbPixels(part), new Point(part.getLeft(), part.getTop()), new Point(part.getRight(), part.getBottom()));
        }
    }

    /**
     * Writes ARGB pixels, the rectangle's width to a row, into a rectangle of the image.
     */
    public void saveArgbPixels(Rectangle2 rectangle, int[] pixels) {
        checkRectangle(rectangle);
        if (isGrey(getImage())) {
            // The levels go in as samples, as they are read: the luma of ITU-R BT.601.
            java.awt.image.WritableRaster raster = getImage().getRaster();
            int max = (1 << getImage().getColorModel().getComponentSize(0)) - 1;
            boolean alpha = raster.getNumBands() == 2;
            int i = 0;
            for (int y = rectangle.getTop(); y < rectangle.getBottom(); y++) {
                for (int x = rectangle.getLeft(); x < rectangle.getRight(); x++) {
                    int argb = pixels[i++];
                    int v = (299 * ((argb >> 16) & 0xFF) + 587 * ((argb >> 8) & 0xFF) + 114 * (argb & 0xFF) + 500) / 1000;
                    raster.setSample(x, y, 0, (v * max + 127) / 255);
                    if (alpha) {
                        raster.setSample(x, y, 1, ((argb >>> 24) * max + 127) / 255);
                    }
                }
            }
            return;
        }
        getImage().setRGB(rectangle.getLeft(), rectangle.getTop(), rectangle.getWidth(), rectangle.getHeight(), pixels, 0, rectangle.getWidth());
    }

    /**
     * Writes the image to the stream as PNG.
     */
    public void save(Stream stream) {
        OutputStream output = stream.toOutputStream();
        try {
            if (!ImageIO.write(getImage(), "png", output)) {
                throw new ImageException("The image cannot be written as PNG.");
            }
            output.flush();
        } catch (IOException e) {
            throw new ImageException("The image cannot be saved.", e);
        }
    }

    private void checkRectangle(Rectangle2 rectangle) {
        if (rectangle.getLeft() < 0 || rectangle.getTop() < 0 || rectangle.getRight() > getWidth() || rectangle.getBottom() > getHeight()) {
            throw new ArgumentException("The rectangle lies outside the image bounds.");
        }
    }

    @Override
    protected void releaseManagedResources() {
        this.image = null;
    }
}
