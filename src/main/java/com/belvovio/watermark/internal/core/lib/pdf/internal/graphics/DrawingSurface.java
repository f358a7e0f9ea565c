package com.belvovio.watermark.internal.core.lib.pdf.internal.graphics;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.system.Disposable;

import java.awt.image.BufferedImage;

/**
 * A bitmap drawn on, over a {@link BufferedImage}: its size and its 32-bit ARGB pixels.
 */
public class DrawingSurface implements Disposable {
    private BufferedImage image;

    private DrawingSurface(BufferedImage image) {
        this.image = image;
    }

    /** A blank surface (transparent ARGB pixels) of the size, in pixels. */
    public DrawingSurface(int width, int height) {
        this(new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB));
    }

    /**
     * The surface over the bitmap, or null for none.
     */
    public static DrawingSurface fromImage(BufferedImage image) {
        return image == null ? null : new DrawingSurface(image);
    }

    /** The bitmap drawn on. */
    public BufferedImage getImage() {
        return this.image;
    }

    public int getWidth() {
        return this.image.getWidth();
    }

    public int getHeight() {
        return this.image.getHeight();
    }

    /**
     * Reads the ARGB pixels of the rectangle, row by row, into the array.
     */
    public void getPixels(Rectangle2 rectangle, int[] pixels) {
        this.image.getRGB(rectangle.getX(), rectangle.getY(), rectangle.getWidth(), rectangle.getHeight(), pixels, 0, rectangle.getWidth());
    }

    @Override
    public void dispose() {
        if (this.image != null) {
            this.image.flush();
            this.image = null;
        }
    }
}
