package com.belvovio.watermark.internal.bitmap.internal.codec;

import com.belvovio.watermark.internal.c.a.s.internal.rendering.GraphicsStateRenderer;

import java.awt.Color;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.TexturePaint;
import java.awt.image.BufferedImage;

public final class TextureBrush extends Brush {
    static int count = 0;
    BufferedImage image;
    Paint cachedPaint;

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
        if (this.cachedPaint == null) {
            this.cachedPaint = new TexturePaint(image, new Rectangle(
                    renderer.getState().originX,
                    renderer.getState().originY,
                    (int) (image.getWidth() * renderer.getLineWidthFactor() + 0.5),
                    (int) (image.getHeight() * renderer.getLineWidthFactor() + 0.5)));
        }
        renderer.getGraphics().setPaint(this.cachedPaint);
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
