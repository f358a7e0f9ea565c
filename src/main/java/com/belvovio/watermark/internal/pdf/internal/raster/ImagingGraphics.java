package com.belvovio.watermark.internal.pdf.internal.raster;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

/**
 * Draws on an image: each operation reads the image's pixels and writes the result back through
 * the engine's raster image.
 */
public class ImagingGraphics {
    private final ImagingImage target;

    public ImagingGraphics(ImagingImage target) {
        this.target = target;
    }

    /** Fills the whole image with the colour. */
    public void clear(ImagingColor color) {
        int width = target.getWidth();
        int height = target.getHeight();
        int[] pixels = new int[width * height];
        java.util.Arrays.fill(pixels, color.toArgb());
        target.savePixels(new Rectangle2(0, 0, width, height), pixels);
    }

    /** Draws the image scaled into the rectangle, over what the target holds. */
    public void drawImage(ImagingImage image, Rectangle2 destination) {
        BufferedImage canvas = target.currentPixels();
        BufferedImage source = image.currentPixels();
        Graphics2D g = canvas.createGraphics();
        try {
            g.setComposite(AlphaComposite.SrcOver);
            g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
            g.drawImage(source, destination.getX(), destination.getY(), destination.getWidth(), destination.getHeight(), null);
        } finally {
            g.dispose();
        }
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        int[] pixels = canvas.getRGB(0, 0, width, height, null, 0, width);
        target.savePixels(new Rectangle2(0, 0, width, height), pixels);
    }
}
