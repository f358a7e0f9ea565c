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
        getImage().getRGB(rectangle.getLeft(), rectangle.getTop(), rectangle.getWidth(), rectangle.getHeight(), pixels, 0, rectangle.getWidth());
        return pixels;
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
