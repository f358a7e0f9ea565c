/*
 * Opens one Graphics2D on a raster image's buffered image, with antialiasing on, and wraps it in a
 * Graphics whose drawBrush sets a paint and fills a rectangle. The canvas and its Graphics share
 * that one Graphics2D, so drawing belongs before dispose.
 */
package com.belvovio.watermark.internal.c.a.s.internal.imaging;

import com.belvovio.watermark.internal.system.Disposable;

import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.RenderingHints;
import java.awt.geom.Rectangle2D;

/**
 * Draws on a raster image through the JDK's 2D graphics.
 */
public class Canvas implements Disposable {

    private final Graphics2D graphics;
    private final Graphics drawing;

    public Canvas(RasterImage image) {
        graphics = image.getImage().createGraphics();
        // Set once here, so every fill made through getGraphics is antialiased.
        graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        drawing = new Graphics(graphics);
    }

    public final Graphics getGraphics() {
        return drawing;
    }

    @Override
    public void dispose() {
        graphics.dispose();
    }

    /**
     * The drawing operations of a canvas.
     */
    public static final class Graphics {
        private final Graphics2D graphics;

        private Graphics(Graphics2D graphics) {
            this.graphics = graphics;
        }

        /**
         * Fills a rectangle with a paint.
         */
        public void drawBrush(Paint paint, float x, float y, float width, float height) {
            // The paint stays set on the shared Graphics2D after this call.
            graphics.setPaint(paint);
            graphics.fill(new Rectangle2D.Float(x, y, width, height));
        }
    }
}
