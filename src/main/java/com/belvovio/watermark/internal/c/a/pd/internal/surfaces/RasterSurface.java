package com.belvovio.watermark.internal.c.a.pd.internal.surfaces;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.exceptions.ObjectDisposedException;

import java.awt.image.BufferedImage;

/**
 * A surface of 32-bit ARGB pixels in memory, over a {@link BufferedImage}.
 */
public class RasterSurface extends Surface {
    private BufferedImage image;

    public RasterSurface(int width, int height) {
        this.image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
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
     * The bitmap the surface draws on.
     */
    public BufferedImage getImage() {
        if (this.image == null) {
            throw new ObjectDisposedException("RasterSurface");
        }
        return this.image;
    }

    /**
     * Sets the ARGB pixels of the rectangle (row by row, the rectangle's width a row).
     */
    public void setPixels(Rectangle2 rectangle, int[] pixels) {
        getImage().setRGB(rectangle.getX(), rectangle.getY(), rectangle.getWidth(), rectangle.getHeight(), pixels, 0, rectangle.getWidth());
    }

    @Override
    public void dispose() {
        if (this.image != null) {
            this.image.flush();
            this.image = null;
        }
    }
}
