package com.belvovio.watermark.internal.thirdparty.drawing.graphics.impl.gdi;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Bitmap;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * The canvas of an image an effect is applied on: it draws on the graphics it is made over.
 */
public class Painter {
    private final Graphics2D graphics;

    /** A canvas with nothing to draw on: drawing on it throws. */
    public Painter() {
        this.graphics = null;
    }

    public Painter(Graphics2D graphics) {
        if (graphics == null) {
            throw new ArgumentNullException("graphics");
        }
        this.graphics = graphics;
    }

    /**
     * Draws the part of the image inside the source rectangle into the parallelogram of the three
     * points (.NET Graphics.DrawImage(Image, PointF[], RectangleF, GraphicsUnit)): the rectangle's
     * top-left corner goes to the first point, its top-right to the second, its bottom-left to the
     * third. The rectangle is in the unit given (GraphicsUnit: 0 world, 1 display and 2 pixel are
     * the image's pixels; 3 point, 4 inch, 5 document, 6 millimetre at the image's resolution).
     */
    public void fill(Bitmap image, Point2D.Float[] destPoints, Rectangle2D.Float srcRect, int srcUnit) {
        fill(image, destPoints, srcRect, srcUnit, null);
    }

    /**
     * As {@link #fill(Bitmap, Point2D.Float[], Rectangle2D.Float, int)}, with the drawing clipped
     * to the shape (in the canvas's coordinates); a null shape clips nothing.
     */
    public void fill(Bitmap image, Point2D.Float[] destPoints, Rectangle2D.Float srcRect, int srcUnit, Shape clip) {
        if (image == null) {
            throw new ArgumentNullException("image");
        }
        if (destPoints == null) {
            throw new ArgumentNullException("destPoints");
        }
        if (destPoints.length != 3) {
            throw new ArgumentException("Destination points must be an array with a length of 3.");
        }
        if (graphics == null) {
            throw new InvalidOperationException("The canvas has no surface to draw on.");
        }
        double scaleX = toPixels(srcUnit, image.getHorizontalResolution());
        double scaleY = toPixels(srcUnit, image.getVerticalResolution());
        double sx = srcRect.x * scaleX;
        double sy = srcRect.y * scaleY;
        double sw = srcRect.width * scaleX;
        double sh = srcRect.height * scaleY;
        if (sw == 0 || sh == 0) {
            return;
        }
        Point2D.Float p0 = destPoints[0];
        Point2D.Float p1 = destPoints[1];
        Point2D.Float p2 = destPoints[2];
        double m00 = (p1.x - p0.x) / sw;
        double m10 = (p1.y - p0.y) / sw;
        double m01 = (p2.x - p0.x) / sh;
        double m11 = (p2.y - p0.y) / sh;
        AffineTransform map = new AffineTransform(m00, m10, m01, m11,
                p0.x - m00 * sx - m01 * sy, p0.y - m10 * sx - m11 * sy);
        Graphics2D g = (Graphics2D) graphics.create();
        try {
            if (clip != null) {
                g.clip(clip);
            }
            g.transform(map);
            g.clip(new Rectangle2D.Double(sx, sy, sw, sh));
            g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
            // Only the pixels the rectangle touches are drawn, so no pixel outside it is blended
            // in at its edges.
            java.awt.image.BufferedImage pixels = image.getBufferedImage();
            int left = Math.max(0, (int) Math.floor(sx));
            int top = Math.max(0, (int) Math.floor(sy));
            int right = Math.min(pixels.getWidth(), (int) Math.ceil(sx + sw));
            int bottom = Math.min(pixels.getHeight(), (int) Math.ceil(sy + sh));
            if (right > left && bottom > top) {
                g.drawImage(pixels.getSubimage(left, top, right - left, bottom - top), left, top, null);
            }
        } finally {
            g.dispose();
        }
    }

    /** Pixels in one unit of the kind at the resolution (dots per inch). */
    private static double toPixels(int unit, float dpi) {
        switch (unit) {
            case 3:
                return dpi / 72.0;
            case 4:
                return dpi;
            case 5:
                return dpi / 300.0;
            case 6:
                return dpi / 25.4;
            default:
                return 1.0;
        }
    }
}
