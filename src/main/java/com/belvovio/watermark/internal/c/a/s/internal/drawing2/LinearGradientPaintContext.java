/*
 * Paint context that fills pixel spans for LinearGradientPaint. It precomputes how the normalized
 * gradient position changes per device pixel in x and y. It then walks each row by a constant step
 * and asks getColorAt for the colour at each position, passing the paint's offset and scale
 * factors.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawing2;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.ColorModel;

final class LinearGradientPaintContext extends MultipleGradientPaintContext {
    private final double dotX;
    private final double dotY;
    private final double dotOffset;
    private float scaleFactor = 1.0f;
    /**
     * Replaced by the paint's values in the constructor.
     */
    private float offsetFactor = 1.0f;

    LinearGradientPaintContext(LinearGradientPaint paint, ColorModel cm, Rectangle deviceBounds, Rectangle2D userBounds, AffineTransform t, RenderingHints hints, Point2D start, Point2D end, float[] fractions, Color[] colors, GradientEnums.SpreadMethod cycleMethod, GradientEnums.ColorSpace2 colorSpace, boolean cyclic) {
        super(paint, cm, deviceBounds, userBounds, t, hints, fractions, colors, cycleMethod, colorSpace, cyclic);
        this.scaleFactor = paint.getScaleFactor();
        this.offsetFactor = paint.getOffsetFactor();
        double startX = start.getX();
        double startY = start.getY();
        double endX = end.getX();
        double endY = end.getY();
        double deltaX = endX - startX;
        double deltaY = endY - startY;
        // Dividing the delta by its squared length makes a point's dot product with (dX, dY),
        // measured from start, equal 0 at start and 1 at end. Example: start (0,0) and end (100,0)
        // give d 10000 and dX 0.01, so x 50 gives 0.5. A start equal to end makes d zero and dX,
        // dY NaN.
        double d = deltaX * deltaX + deltaY * deltaY;
        double dX = deltaX / d;
        double dY = deltaY / d;
        // Gradient position change per device pixel in x and y, and at the device origin.
        this.dotX = this.a00 * dX + this.a10 * dY;
        this.dotY = this.a01 * dX + this.a11 * dY;
        this.dotOffset = (this.a02 - startX) * dX + (this.a12 - startY) * dY;
    }

    @Override
    protected void fillSpan(int[] pixels, int off, int adjust, int x, int y, int w, int h) {
        this.computeSpan(pixels, off, adjust, x, y, w, h);
    }

    /**
     * Fills h rows of w pixels starting at off. adjust is the number of array slots skipped after
     * each row. Each row's first position is computed fresh from x and y + row, so stepping error
     * does not carry from one row to the next.
     */
    private void computeSpan(int[] pixels, int off, int adjust, int x, int y, int w, int h) {
        double position = 0.0;
        int j2 = off + w;
        double d = this.dotX * (double)x + this.dotOffset;
        for (int i2 = 0; i2 < h; i2++) {
            position = d + this.dotY * (double)(y + i2);
            while (off < j2) {
                // The position is narrowed to float before the colour lookup.
                pixels[off++] = this.getColorAt((float)position, offsetFactor, scaleFactor);
                position += this.dotX;
            }
            off += adjust;
            j2 = off + w;
        }
    }
}
