package com.belvovio.watermark.internal.rtf.writer;

public class CoordinatePair {
    private int x;
    private int y;

    public CoordinatePair(Object p0, Object p1) {
    }

    public CoordinatePair(com.belvovio.watermark.internal.rtf.writer.Coordinate p0, com.belvovio.watermark.internal.rtf.writer.Coordinate p1) {
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
