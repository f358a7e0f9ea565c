package com.belvovio.watermark.internal.rtf.writer;

public class SolidFill extends com.belvovio.watermark.internal.rtf.writer.FillBase {
    private int fillKind;
    private double gradientAngle;
    private double gradientOffset;
    private int styleCode;
    private boolean transparentFill;

    public int getFillKind() {
        return fillKind;
    }

    public double getGradientAngle() {
        return gradientAngle;
    }

    public double getGradientOffset() {
        return gradientOffset;
    }

    public int getStyleCode() {
        return styleCode;
    }

    public boolean isTransparentFill() {
        return transparentFill;
    }

    public void setStyleCode(int value) {
        this.styleCode = value;
    }
}
