/*
 * Holds one shape's position, size, rotation and flip flags, using NaN for unset numbers and -1
 * for unset flips. Position and size are written only in setBounds. The public constructor,
 * setRect, setBoundsRotated, setAllProperties and reset all reach it, so the center point is
 * always derived from the current box and has no setter of its own.
 */
package com.belvovio.watermark.internal.chart.layout;

/*package*/ class ShapeBounds2 {
    /**
     * These starting values are the unset markers that ShapeBoundsHelper.hasAnyValue tests
     * against; a flip of 1 or 0 counts as set.
     */
    private double x = 0.0d + Double.NaN;
    private double y = 0.0d + Double.NaN;
    private double width = 0.0d + Double.NaN;
    private double height = 0.0d + Double.NaN;
    private float rotation = 0.0f + Float.NaN;
    private byte flipH = -1;
    private byte flipV = -1;
    private double centerX = 0.0d + Double.NaN;
    private double centerY = 0.0d + Double.NaN;

    public double getX() {
        return this.x;
    }

    public double getY() {
        return this.y;
    }

    public double getWidth() {
        return this.width;
    }

    public double getHeight() {
        return this.height;
    }

    public float getRotation() {
        return this.rotation;
    }

    public void setRotation(float value) {
        this.rotation = value;
    }

    public byte getFlipH() {
        return this.flipH;
    }

    public void setFlipH(byte value) {
        this.flipH = value;
    }

    public byte getFlipV() {
        return this.flipV;
    }

    public void setFlipV(byte value) {
        this.flipV = value;
    }

    public double getCenterX() {
        return this.centerX;
    }

    public double getCenterY() {
        return this.centerY;
    }

    /*package*/ ShapeBounds2() { }

    public ShapeBounds2(double x, double y, double width, double height, float rotation, byte flipH, byte flipV) {
        this.setAllProperties(x, y, width, height, rotation, flipH, flipV);
    }

    /**
     * Sets the position and size and recomputes the center point.
     */
    public void setBounds(double x, double y, double width, double height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        // The center is the midpoint of the box: x 10 with width 4 gives centerX 12, and a NaN
        // position or size gives a NaN center.
        this.centerX = x + width / 2.0;
        this.centerY = y + height / 2.0;
    }

    /**
     * Sets the offset and extent, as setBounds does.
     */
    public void setRect(double x, double y, double width, double height) {
        this.setBounds(x, y, width, height);
    }

    public void setBoundsRotated(double x, double y, double width, double height, float rotation) {
        this.setBounds(x, y, width, height);
        this.rotation = rotation;
    }

    public void setAllProperties(double x, double y, double width, double height, float rotation, byte flipH, byte flipV) {
        this.setBoundsRotated(x, y, width, height, rotation);
        this.flipH = flipH;
        this.flipV = flipV;
    }

    public void reset() {
        // Going through setAllProperties returns every field to its unset marker, and the center
        // becomes NaN through setBounds.
        this.setAllProperties(0.0d + Double.NaN, 0.0d + Double.NaN, 0.0d + Double.NaN, 0.0d + Double.NaN, 0.0f + Float.NaN, (byte)-1, (byte)-1);
    }
}
