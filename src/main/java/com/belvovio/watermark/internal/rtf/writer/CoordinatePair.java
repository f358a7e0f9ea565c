package com.belvovio.watermark.internal.rtf.writer;

public class CoordinatePair {
    private com.belvovio.watermark.internal.rtf.writer.Coordinate coordinate;
    private com.belvovio.watermark.internal.rtf.writer.Coordinate coordinate2;
    private Object object;
    private Object object2;

    public CoordinatePair(Object object, Object object2) {
        this.object = object;
        this.object2 = object2;
    }

    public CoordinatePair(com.belvovio.watermark.internal.rtf.writer.Coordinate coordinate, com.belvovio.watermark.internal.rtf.writer.Coordinate coordinate2) {
        this.coordinate = coordinate;
        this.coordinate2 = coordinate2;
    }

}
