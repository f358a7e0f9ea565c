package com.belvovio.watermark.internal.rtf.writer;

public class Coordinate {
    private boolean booleanValue;
    private int intValue;

    public Coordinate(int intValue) {
        this.intValue = intValue;
    }

    public Coordinate(int intValue, boolean booleanValue) {
        this.intValue = intValue;
        this.booleanValue = booleanValue;
    }

}
