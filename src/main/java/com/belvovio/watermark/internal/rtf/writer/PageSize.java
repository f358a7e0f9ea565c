package com.belvovio.watermark.internal.rtf.writer;

public class PageSize {
    private Object heightPoints;
    private Object widthPoints;

    public Object getHeightPoints() {
        return heightPoints;
    }

    public Object getWidthPoints() {
        return widthPoints;
    }
}
