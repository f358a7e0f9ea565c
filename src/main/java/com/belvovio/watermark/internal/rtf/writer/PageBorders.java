package com.belvovio.watermark.internal.rtf.writer;

public class PageBorders {
    private Object bottomBorderColor;
    private Object leftBorderLineType;
    private Object rightBorderLineType;
    private Object topBorderColor;

    public Object getBottomBorderColor() {
        return bottomBorderColor;
    }

    public Object getLeftBorderLineType() {
        return leftBorderLineType;
    }

    public Object getRightBorderLineType() {
        return rightBorderLineType;
    }

    public Object getTopBorderColor() {
        return topBorderColor;
    }
}
