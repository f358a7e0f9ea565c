/*
 * Recolours a 1-bit pattern into a tiled AWT paint and sets it on the renderer's graphics. paint
 * reads the device context's text and background colours and the page flip count from
 * TextureBrush, and rebuilds the tile only when one of these differs from the cached values. The
 * cache fields are shared between calls, so paint is synchronized.
 */
package com.belvovio.watermark.internal.bitmap.internal.codec;

import com.belvovio.watermark.internal.c.a.s.internal.rendering.GraphicsContext;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.GraphicsStateRenderer;

import java.awt.Color;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.TexturePaint;
import java.awt.image.BufferedImage;

/**
 * A brush of a monochrome pattern (EMR_CREATEMONOBRUSH, META_CREATEPATTERNBRUSH of a 1-bit bitmap):
 * its dark (0) pixels paint in the text colour and its light (1) pixels in the background colour
 * that the device context holds when the brush paints (its tile mirrored as `TextureBrush`'s on a flipped
 * page).
 */
public final class MonochromeBrush extends Brush {
    private final BufferedImage bits;
    private Color foreground;
    private Color background;
    private Paint cachedPaint;
    private int cachedFlips;

    public MonochromeBrush(BufferedImage bits) {
        this.bits = bits;
    }

    @Override
    public synchronized void paint(GraphicsStateRenderer renderer) {
        GraphicsContext state = renderer.getState();
        // A context with no text colour paints dark pixels black, and one with no background
        // colour paints light pixels white.
        Color text = state.foreground != null ? state.foreground : Color.BLACK;
        Color back = state.backColor != null ? state.backColor : Color.WHITE;
        int flips = TextureBrush.pageFlips(renderer);
        // The paint is rebuilt on the first call and whenever the text colour, background or flip
        // count has changed. Otherwise the cached paint is reused unchanged.
        if (this.cachedPaint == null || !text.equals(this.foreground) || !back.equals(this.background)
                || flips != this.cachedFlips) {
            BufferedImage image = new BufferedImage(bits.getWidth(), bits.getHeight(), BufferedImage.TYPE_INT_ARGB);
            for (int y = 0; y < bits.getHeight(); y++) {
                for (int x = 0; x < bits.getWidth(); x++) {
                    int rgb = bits.getRGB(x, y);
                    // Weighted luma in thousandths: pure red (255, 0, 0) gives 255 * 299 / 1000 =
                    // 76, which is below 128, so it counts as dark and takes the text colour.
                    int luma = ((rgb >> 16 & 0xFF) * 299 + (rgb >> 8 & 0xFF) * 587 + (rgb & 0xFF) * 114) / 1000;
                    image.setRGB(x, y, (luma < 128 ? text : back).getRGB());
                }
            }
            this.foreground = text;
            this.background = back;
            this.cachedFlips = flips;
            // The tile starts at the context's brush origin, and its size in device pixels is
            // rounded to the nearest whole pixel: 8 pixels at a device pixel of 1.5 give (int)
            // 12.5 = 12.
            this.cachedPaint = new TexturePaint(TextureBrush.mirror(image, flips), new Rectangle(
                    state.originX,
                    state.originY,
                    (int) (image.getWidth() * TextureBrush.devicePixel(renderer) + 0.5),
                    (int) (image.getHeight() * TextureBrush.devicePixel(renderer) + 0.5)));
        }
        renderer.getGraphics().setPaint(this.cachedPaint);
    }

    @Override
    public Object deepClone() {
        // The clone shares the same bits image but starts with an empty cache, so its first paint
        // builds its own tile.
        return new MonochromeBrush(this.bits);
    }
}
