package com.belvovio.watermark.internal.rtf.writer;

public class Coordinate {
    public Coordinate(int p0) {
    }

    public Coordinate(int p0, boolean p1) {
    }

}
