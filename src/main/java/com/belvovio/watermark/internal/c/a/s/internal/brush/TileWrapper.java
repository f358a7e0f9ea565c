/*
 * Maps any point back into a rectangle so that a pattern repeats in tiles. transform copies points
 * already inside the rectangle, sends the others through wrapPoint, which subclasses may override,
 * and then clamps the result to x..maxX and y..maxY. Subclasses reuse the tile indices and the
 * maxX/maxY fields.
 */
package com.belvovio.watermark.internal.c.a.s.internal.brush;

import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.drawing.FloatRectangle;

public class TileWrapper
implements PointWrapper {
    protected FloatRectangle rect;
    /**
     * maxX and maxY are the last in-bounds coordinates, one unit short of the far edge, and serve
     * as inclusive clamp limits.
     */
    protected float maxX;
    protected float maxY;

    public TileWrapper(FloatRectangle bounds) {
        this.rect = new FloatRectangle(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight());
        this.maxX = this.rect.getX() + this.rect.getWidth() - 1.0f;
        this.maxY = this.rect.getY() + this.rect.getHeight() - 1.0f;
    }

    @Override
    public void transform(FloatPoint source, FloatPoint result) {
        if (this.rect.contains(source.getX(), source.getY())) {
            result.setX(source.getX());
            result.setY(source.getY());
        } else {
            this.wrapPoint(source, result);
        }
        // Clamping applies to both branches; a wrapped x of 9.5 with x 0 and width 10 is pulled to
        // 9.
        this.clampPoint(result);
    }

    protected void wrapPoint(FloatPoint source, FloatPoint result) {
        this.wrapX(source, result);
        this.wrapY(source, result);
    }

    protected void wrapX(FloatPoint source, FloatPoint result) {
        if (source.getX() < this.rect.getX()) {
            int tileX = this.tileIndexX(source);
            // Below the origin, tileX counts the whole widths needed to get back inside: with x 0
            // and width 10, source -13 gives ceil(1.3) = 2, and -13 + 20 = 7.
            result.setX(source.getX() + (float)tileX * this.rect.getWidth());
        } else {
            // At or past the origin the offset is non-negative, so the float remainder lies in
            // 0..width.
            float remainderX = (source.getX() - this.rect.getX()) % this.rect.getWidth();
            // A remainder that lands on the far edge is snapped back to the tile origin.
            if ((double)Math.abs(remainderX - this.rect.getWidth()) < 1.0E-5) {
                remainderX = 0.0f;
            }
            result.setX(remainderX + this.rect.getX());
        }
    }

    protected void wrapY(FloatPoint source, FloatPoint result) {
        if (source.getY() < this.rect.getY()) {
            int tileY = this.tileIndexY(source);
            // Same shift as wrapX, using the height.
            result.setY(source.getY() + (float)tileY * this.rect.getHeight());
        } else {
            float remainderY = (source.getY() - this.rect.getY()) % this.rect.getHeight();
            // A remainder that lands on the far edge is snapped back to the tile origin.
            if ((double)Math.abs(remainderY - this.rect.getHeight()) < 1.0E-5) {
                remainderY = 0.0f;
            }
            result.setY(remainderY + this.rect.getY());
        }
    }

    protected void clampPoint(FloatPoint point) {
        this.clampX(point);
        this.clampY(point);
    }

    protected void clampX(FloatPoint point) {
        if (point.getX() < this.rect.getX()) {
            point.setX(this.rect.getX());
        }
        if (point.getX() > this.maxX) {
            point.setX(this.maxX);
        }
    }

    protected void clampY(FloatPoint point) {
        if (point.getY() < this.rect.getY()) {
            point.setY(this.rect.getY());
        }
        if (point.getY() > this.maxY) {
            point.setY(this.maxY);
        }
    }

    protected int tileIndexX(FloatPoint point) {
        if (point.getX() < this.rect.getX()) {
            // Ceil counts a partial tile below the origin as a whole one, so such points get index
            // 1 or more; at or past the origin truncation gives the zero-based tile, e.g. 13 with
            // width 10 gives 1.
            return (int)Math.ceil((this.rect.getX() - point.getX()) / this.rect.getWidth());
        }
        return (int)((point.getX() - this.rect.getX()) / this.rect.getWidth());
    }

    protected int tileIndexY(FloatPoint point) {
        if (point.getY() < this.rect.getY()) {
            return (int)Math.ceil((this.rect.getY() - point.getY()) / this.rect.getHeight());
        }
        return (int)((point.getY() - this.rect.getY()) / this.rect.getHeight());
    }
}
