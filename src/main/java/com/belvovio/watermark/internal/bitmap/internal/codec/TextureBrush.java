package com.belvovio.watermark.internal.bitmap.internal.codec;

import com.belvovio.watermark.internal.c.a.s.internal.rendering.GraphicsStateRenderer;

import java.awt.Color;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.TexturePaint;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

public final class TextureBrush extends Brush {
    static int count = 0;
    BufferedImage image;
    Paint cachedPaint;
    int cachedFlips;

    public TextureBrush(BufferedImage image) {
        this.image = image;
    }

    /** The image the brush tiles. */
    public BufferedImage getImage() {
        return this.image;
    }

    /**
     * Paint the brush to the renderer
     *
     * @param renderer Renderer to paint into.
     */
    @Override
    public synchronized void paint(GraphicsStateRenderer renderer) {
        int flips = pageFlips(renderer);
        if (this.cachedPaint == null || flips != this.cachedFlips) {
            this.cachedFlips = flips;
            this.cachedPaint = new TexturePaint(mirror(image, flips), new Rectangle(
                    renderer.getState().originX,
                    renderer.getState().originY,
                    (int) (image.getWidth() * devicePixel(renderer) + 0.5),
                    (int) (image.getHeight() * devicePixel(renderer) + 0.5)));
        }
        renderer.getGraphics().setPaint(this.cachedPaint);
    }

    /**
     * The axes that the page's transform flips (1 x, 2 y; its axes not turned): a pattern brush is
     * a pattern of the device, so its tile is drawn mirrored on those axes to show as given.
     */
    static int pageFlips(GraphicsStateRenderer renderer) {
        AffineTransform transform = renderer.getState().transform;
        if (transform == null || transform.getShearX() != 0 || transform.getShearY() != 0) {
            return 0;
        }
        return (transform.getScaleX() < 0 ? 1 : 0) | (transform.getScaleY() < 0 ? 2 : 0);
    }

    /**
     * The logical units of a device pixel, by which a pattern of the device (a hatch, a pattern brush's
     * tile) is scaled: the renderer's line width factor over the scale of the page's and the world's
     * transform, which the pattern does not follow.
     */
    static float devicePixel(GraphicsStateRenderer renderer) {
        AffineTransform transform = renderer.getState().transform;
        double scale = transform == null ? 1 : Math.sqrt(Math.abs(transform.getDeterminant()));
        return scale > 0 ? (float) (renderer.getLineWidthFactor() / scale) : renderer.getLineWidthFactor();
    }

    /** The tile mirrored on the axes given (1 x, 2 y). */
    static BufferedImage mirror(BufferedImage tile, int flips) {
        if (flips == 0) {
            return tile;
        }
        BufferedImage mirrored = new BufferedImage(tile.getWidth(), tile.getHeight(), BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < tile.getHeight(); y++) {
            for (int x = 0; x < tile.getWidth(); x++) {
                mirrored.setRGB((flips & 1) != 0 ? tile.getWidth() - 1 - x : x,
                        (flips & 2) != 0 ? tile.getHeight() - 1 - y : y, tile.getRGB(x, y));
            }
        }
        return mirrored;
    }

    @Override
    public Object deepClone() {
        TextureBrush result = new TextureBrush(this.image);
        result.cachedPaint = this.cachedPaint;
        if (this.cachedPaint instanceof Color) {
            result.cachedPaint = new Color(((Color) cachedPaint).getRed(),
                    ((Color) this.cachedPaint).getGreen(),
                    ((Color) this.cachedPaint).getBlue(),
                    ((Color) this.cachedPaint).getAlpha());
        }
        return result;
    }
}
