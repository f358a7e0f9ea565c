package com.belvovio.watermark.internal.rtf.writer;

/**
 * A point of a shape's geometry (a VML path or connection site point, MS-ODRAW 2.2.59 MSOPOINT):
 * its x and y coordinates.
 */
public class CoordinatePair {
    private final Coordinate x;
    private final Coordinate y;

    public CoordinatePair(Object x, Object y) {
        this((Coordinate) x, (Coordinate) y);
    }

    public CoordinatePair(Coordinate x, Coordinate y) {
        this.x = x;
        this.y = y;
    }

    public Coordinate getX() {
        return x;
    }

    public Coordinate getY() {
        return y;
    }
}
