package com.belvovio.watermark.internal.engine.core.pd.internal.imaging;

import java.awt.Graphics2D;
import java.awt.RenderingHints;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Bitmap;
import com.belvovio.watermark.internal.drawing.IntRectangle;
import com.belvovio.watermark.internal.engine.core.pd.internal.drawing.RenderOptions;
import com.belvovio.watermark.internal.exceptions.ArgumentException;

/**
 * Draws images into a bitmap (the .NET Graphics of a bitmap).
 */
public final class Rasterizer {
    /** GraphicsUnit.Pixel. */
    private static final int PIXEL = 2;

    private final Bitmap target;

    private Rasterizer(Bitmap target) {
        this.target = target;
    }

    public static Rasterizer forBitmap(Bitmap target) {
        return new Rasterizer(target);
    }

    /**
     * Graphics.DrawImage(image, destination, srcX, srcY, srcWidth, srcHeight, unit, attributes):
     * the part of the source at (srcX, srcY), srcWidth by srcHeight, scaled into the destination
     * rectangle. The source rectangle is given in pixels (unit 2, GraphicsUnit.Pixel).
     */
    public void draw(Bitmap source, IntRectangle destination, int srcX, int srcY, int srcWidth, int srcHeight,
            int unit, RenderOptions options) {
        if (unit != PIXEL) {
            throw new ArgumentException("Only pixel units are supported.");
        }
        Graphics2D graphics = target.getBufferedImage().createGraphics();
        try {
            graphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
            int x = destination.getX();
            int y = destination.getY();
            graphics.drawImage(source.getBufferedImage(), x, y, x + destination.getWidth(), y + destination.getHeight(),
                    srcX, srcY, srcX + srcWidth, srcY + srcHeight, null);
        } finally {
            graphics.dispose();
        }
    }
}
