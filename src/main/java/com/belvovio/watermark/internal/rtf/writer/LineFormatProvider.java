package com.belvovio.watermark.internal.rtf.writer;

public class LineFormatProvider {
    private int dashStyle;
    private int lineStyle;
    private com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2 nativeColor;
    private boolean on;
    private double opacity;
    private double weight;

    public int getDashStyle() {
        return dashStyle;
    }

    public int getLineStyle() {
        return lineStyle;
    }

    public com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2 getNativeColor() {
        return nativeColor;
    }

    public boolean getOn() {
        return on;
    }

    public double getOpacity() {
        return opacity;
    }

    public double getWeight() {
        return weight;
    }

    public void setDashStyle(int value) {
        this.dashStyle = value;
    }

    public void setLineStyle(int value) {
        this.lineStyle = value;
    }

    public void setNativeColor(com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2 value) {
        this.nativeColor = value;
    }

    public void setOn(boolean value) {
        this.on = value;
    }

    public void setOpacity(double value) {
        this.opacity = value;
    }

    public void setWeight(double value) {
        this.weight = value;
    }
}
