package com.belvovio.watermark.internal.rtf.writer;

public class HorizontalRule {
    private boolean noShade;
    private boolean on;
    private double widthPercent;

    public void setNoShade(boolean value) {
        this.noShade = value;
    }

    public void setOn(boolean value) {
        this.on = value;
    }

    public void setWidthPercent(double value) {
        this.widthPercent = value;
    }
}
