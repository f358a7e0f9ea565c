package com.belvovio.watermark.internal.rtf.writer;

public class HorizontalRule {
    private boolean noShade;
    private boolean on;
    private double widthPercent;

    public Object setNoShade(boolean value) {
        return null;
    }

    public Object setOn(boolean value) {
        return null;
    }

    public Object setWidthPercent(double value) {
        return null;
    }
}
