package com.belvovio.watermark.internal.c.a.pd.internal.objectfactory;

/**
 * A point or vector of three coordinates, as a drawing file's 3BD, 3RD and BE values give it.
 */
public class Attachment {
    private final double x;
    private final double y;
    private final double z;

    public Attachment(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() {
        return this.x;
    }

    public double getY() {
        return this.y;
    }

    public double getZ() {
        return this.z;
    }
}
