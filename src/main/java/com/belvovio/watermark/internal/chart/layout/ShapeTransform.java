package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;

/**
 * This is a helper shape bounding box structure for drawing a number of shapes.
 */
final class ShapeTransform extends ShapeBounds2 {

    /**
     * The left side of the curve's bounds.
     */
    private double left;

    /**
     * The top of the curve's bounds.
     */
    private double top;

    /**
     * The width of the curve's bounds.
     */
    private double width2;

    /**
     * The height of the curve's bounds.
     */
    private double height2;

    /**
     * The extra transform to scale shape.
     */
    private double scaleX = 1.0d;

    /**
     * The extra transform to scale shape.
     */
    private double scaleY = 1.0d;

    /**
     * The center X.
     */
    private double centerX2;

    /**
     * The center Y.
     */
    private double centerY2;

    /**
     * Gets the left side of the curve's bounds.
     * @return The left side of the curve's bounds.
     */
    public double getLeft() {
        return left;
    }

    /**
     * Gets the top of the curve's bounds.
     * @return The top of the curve's bounds
     */
    public double getTop() {
        return top;
    }

    /**
     * Gets the width of the curve's bounds.
     * @return The width of the curve's bounds
     */
    public double getWidth4() {
        return width2;
    }

    /**
     * Gets the height of the curve's bounds.
     * @return The height of the curve's bounds
     */
    public double getHeight4() {
        return height2;
    }

    /**
     * Loads bounds data from the Rectangle.
     * @param bounds The rectangle bounds.
     */
    public void loadFrom(FloatRectangle bounds) {
        this.setBounds2(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight());
    }

    /**
     * Gets the extra transform to scale shape.
     * @return The extra transform to scale shape
     */
    public double getScaleX() {
        return scaleX;
    }

    /**
     * Gets the extra transform to scale shape.
     * @return The extra transform to scale shape
     */
    public double getScaleY() {
        return scaleY;
    }

    /**
     * Gets the center X.
     * @return The center X
     */
    public double getCenterX2() {
        return centerX2;
    }

    /**
     * Gets the center Y.
     * @return The center Y
     */
    public double getCenterY2() {
        return centerY2;
    }

    /**
     * Sets the size and location of the curve's bounds.
     * @param left The left side of the bounds.
     * @param top The top of the bounds.
     * @param width3 The width of the bounds.
     * @param height3 The height of the bounds.
     */
    public void setBounds2(double left, double top, double width3, double height3) {
        this.left = left;
        this.top = top;
        this.width2 = width3;
        this.height2 = height3;

        // The centre is derived from the inner bounds, not the outer ones. For example, left 10
        // and width 40 give centerX 30.
        this.centerX2 = this.left + this.width2 / 2d;
        this.centerY2 = this.top + this.height2 / 2d;

        // This must run after width2 and height2 are assigned, because the scale compares the
        // outer size with them.
        this.updateScale();
    }

    /**
     * Sets the size and location of the curve's bounds.
     * @param left The left side of the bounds.
     * @param top The top of the bounds.
     * @param width2 The width of the bounds.
     * @param height2 The height of the bounds.
     */
    @Override
    public void setBounds(double left, double top, double width2, double height2) {
        super.setBounds(left, top, width2, height2);

        // The outer size may have changed, so the scale is recomputed against the unchanged inner
        // bounds.
        this.updateScale();
    }

    /**
     * Updates the scale to new bounds.
     */
    public void updateScale() {
        // The scale stays 1 when the two widths differ by less than 0.001, or when either is zero,
        // so there is never a division by zero. For example, getWidth 200 and width2 100 give
        // scaleX 2.
        this.scaleX = ((MathUtils.abs(getWidth() - width2) < 0.001) || width2 == 0 || getWidth() == 0) == false ? getWidth() / width2 : 1.0f;
        this.scaleY = ((MathUtils.abs(getHeight() - height2) < 0.001) || height2 == 0 || getHeight() == 0) == false ? getHeight() / height2 : 1.0f;
    }

    /**
     * Resets the style to default state.
     */
    @Override
    public void reset() {
        super.reset();

        // Zero inner bounds leave both centres at 0 and, through updateScale, both scales at 1.
        setBounds2(0, 0, 0, 0);
    }
}
