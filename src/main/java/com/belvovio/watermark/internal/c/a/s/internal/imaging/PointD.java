package com.belvovio.watermark.internal.c.a.s.internal.imaging;

/**
 * Mutable point with double coordinates; the default constructor gives (0, 0).
 */
public class PointD {

    private double x;
    private double y;

    public PointD() {
    }

    public PointD(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public void setX(double x) {
        this.x = x;
    }

    public double getY() {
        return y;
    }

    public void setY(double y) {
        this.y = y;
    }
}
