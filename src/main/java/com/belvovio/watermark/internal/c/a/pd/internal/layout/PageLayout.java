package com.belvovio.watermark.internal.c.a.pd.internal.layout;

import com.belvovio.watermark.internal.c.a.pd.internal.pdfcanvas.Canvas;
import java.awt.geom.AffineTransform;
import java.util.ArrayList;
import java.util.List;

/**
 * A page laid out for output: its size (points), the shapes drawn on it (a canvas) and the
 * pictures placed on it, and its viewport (the area shown and the transform from the page's
 * points to the output's units).
 */
public class PageLayout {
    /** The area of a page shown: its size and the transform it is drawn with. */
    public static class Viewport {
        private final float width;
        private final float height;
        private final AffineTransform matrix;

        public Viewport(float width, float height, AffineTransform matrix) {
            this.width = width;
            this.height = height;
            this.matrix = matrix;
        }

        public float getWidth() {
            return width;
        }

        public float getHeight() {
            return height;
        }

        public AffineTransform getMatrix() {
            return new AffineTransform(matrix);
        }
    }

    /** Device pixels to a point: the output is drawn at 96 pixels an inch. */
    private static final double PIXELS_PER_POINT = 96.0 / 72.0;

    private final float width;
    private final float height;
    private Canvas canvas;
    private final List<EmbeddedImage> images = new ArrayList<EmbeddedImage>();

    /** An empty page of the size (points). */
    public PageLayout(float width, float height) {
        this.width = width;
        this.height = height;
        this.canvas = new Canvas(width, height);
    }

    /** The page drawn on the canvas (its size). */
    public PageLayout(Canvas canvas) {
        this.width = canvas.getWidth();
        this.height = canvas.getHeight();
        this.canvas = canvas;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    /** The page's width in output pixels (96 an inch). */
    public int getPixelWidth() {
        return (int) Math.ceil(width * PIXELS_PER_POINT);
    }

    /** The page's height in output pixels (96 an inch). */
    public int getPixelHeight() {
        return (int) Math.ceil(height * PIXELS_PER_POINT);
    }

    /** The whole page in output pixels: points scaled to 96 an inch. */
    public Viewport getViewport() {
        return new Viewport(getPixelWidth(), getPixelHeight(),
                AffineTransform.getScaleInstance(PIXELS_PER_POINT, PIXELS_PER_POINT));
    }

    /** The shapes drawn on the page. */
    public Canvas getCanvas() {
        return canvas;
    }

    public List<EmbeddedImage> getImages() {
        return images;
    }

    /** Places the picture on the page (over the whole page). */
    public void addImage(EmbeddedImage image) {
        images.add(image);
    }

    /** Lets go of what is drawn on the page (its shapes and pictures). */
    public void clear() {
        canvas = new Canvas(width, height);
        images.clear();
    }
}
