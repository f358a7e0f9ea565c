package com.belvovio.watermark.internal.core.engine.imaging.drawing.graphics;

import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Bitmap;
import com.belvovio.watermark.internal.drawing.graphics.engine.toolkit.geometry.PaintShape;
import com.belvovio.watermark.internal.drawing.graphics.engine.toolkit.geometry.PathBuilder;
import com.belvovio.watermark.internal.drawing.graphics.imaging.rendering.geometry.RectF;
import com.belvovio.watermark.internal.system.Disposable;

/**
 * Paints on a bitmap (.NET Graphics over an image): rectangles and paths filled with a paint,
 * shapes filled or stroked, through the transform set on it, anti-aliased.
 */
public class Painter implements Disposable {
    private final java.awt.Graphics2D graphics;

    private Painter(Bitmap bitmap) {
        this.graphics = bitmap.getBufferedImage().createGraphics();
        this.graphics.setRenderingHint(java.awt.RenderingHints.KEY_ANTIALIASING, java.awt.RenderingHints.VALUE_ANTIALIAS_ON);
        this.graphics.setRenderingHint(java.awt.RenderingHints.KEY_STROKE_CONTROL, java.awt.RenderingHints.VALUE_STROKE_PURE);
    }

    private Painter(java.awt.Graphics2D graphics) {
        this.graphics = graphics;
        this.graphics.setRenderingHint(java.awt.RenderingHints.KEY_ANTIALIASING, java.awt.RenderingHints.VALUE_ANTIALIAS_ON);
        this.graphics.setRenderingHint(java.awt.RenderingHints.KEY_STROKE_CONTROL, java.awt.RenderingHints.VALUE_STROKE_PURE);
    }

    /** A painter on the graphics given (a device of its own, such as one that builds a scene). */
    public static Painter fromGraphics(java.awt.Graphics2D graphics) {
        return new Painter(graphics);
    }

    public static Painter fromImage(Bitmap bitmap) {
        return new Painter(bitmap);
    }

    /** The same as fromImage. */
    public static Painter create(Bitmap bitmap) {
        return fromImage(bitmap);
    }

    /** Sets the transform from user space to the bitmap's pixels. */
    public void setTransform(Matrix matrix) {
        this.graphics.setTransform(matrix.getTransform());
    }

    public java.awt.geom.AffineTransform getTransform() {
        return this.graphics.getTransform();
    }

    public void fillRectangle(java.awt.Paint paint, RectF rect) {
        fill(new java.awt.geom.Rectangle2D.Float(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight()), paint);
    }

    /** Fills the path with the paint. */
    public void draw(java.awt.Paint paint, PathBuilder path) {
        fill(path.getPath(), paint);
    }

    /** Fills the path with the radial gradient. */
    public void draw(PaintShape gradient, PathBuilder path) {
        fill(path.getPath(), gradient.toPaint());
    }

    public void fill(java.awt.Shape shape, java.awt.Paint paint) {
        this.graphics.setPaint(paint);
        this.graphics.fill(shape);
    }

    public void stroke(java.awt.Shape shape, java.awt.Paint paint, java.awt.Stroke stroke) {
        this.graphics.setPaint(paint);
        this.graphics.setStroke(stroke);
        this.graphics.draw(shape);
    }

    /** Limits painting to the shape, in the current user space; null paints everywhere. */
    public void setClip(java.awt.Shape shape) {
        this.graphics.setClip(shape);
    }

    /** Narrows the painted area to its intersection with the shape, in the current user space. */
    public void clip(java.awt.Shape shape) {
        this.graphics.clip(shape);
    }

    /** Multiplies the matrix into the current transform, before it. */
    public void transform(java.awt.geom.AffineTransform matrix) {
        this.graphics.transform(matrix);
    }

    /** Restores the transform that getTransform gave. */
    public void setTransform(java.awt.geom.AffineTransform transform) {
        this.graphics.setTransform(transform);
    }

    /** Draws the image through the transform, at the opacity. */
    public void drawImage(java.awt.image.BufferedImage image, java.awt.geom.AffineTransform at, float opacity) {
        java.awt.Composite old = this.graphics.getComposite();
        this.graphics.setComposite(java.awt.AlphaComposite.getInstance(java.awt.AlphaComposite.SRC_OVER, Math.max(0f, Math.min(1f, opacity))));
        this.graphics.drawImage(image, at, null);
        this.graphics.setComposite(old);
    }

    /** Fills the whole image with the colour, whatever the transform and clip (.NET Graphics.Clear). */
    public void clear(com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2 color) {
        java.awt.Composite composite = this.graphics.getComposite();
        java.awt.geom.AffineTransform transform = this.graphics.getTransform();
        java.awt.Shape clip = this.graphics.getClip();
        this.graphics.setTransform(new java.awt.geom.AffineTransform());
        this.graphics.setClip(null);
        this.graphics.setComposite(java.awt.AlphaComposite.Src);
        this.graphics.setColor(color.toAwtColor());
        this.graphics.fill(this.graphics.getDeviceConfiguration().getBounds());
        this.graphics.setComposite(composite);
        this.graphics.setTransform(transform);
        this.graphics.setClip(clip);
    }

    /** Draws the opened image into the rectangle, scaled to it. */
    public void drawImage(com.belvovio.watermark.internal.core.api.imaging.toolkit.drawing.ImageReader image, int x, int y, int width, int height) {
        this.graphics.drawImage(image.getImage(), x, y, width, height, null);
    }

    @Override
    public void dispose() {
        this.graphics.dispose();
    }
}
