package com.belvovio.watermark.internal.rtf.writer;

public class PageSize {
    private double heightPoints;
    private double widthPoints;

    public double getHeightPoints() {
        return heightPoints;
    }

    public double getWidthPoints() {
        return widthPoints;
    }
}
