package com.belvovio.watermark.internal.rtf.writer;

public class LineFormatProvider {
    private int compoundType;
    private int dashStyle;
    private int endArrowLength;
    private int endArrowType;
    private int endArrowWidth;
    private int endCap;
    private byte[] imageBytes;
    private int joinStyle;
    private int lineStyle;
    private com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2 nativeColor;
    private com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2 nativeFillColor;
    private boolean on;
    private double opacity;
    private int startArrowLength;
    private int startArrowType;
    private int startArrowWidth;
    private double weight;

    public int getCompoundType() {
        return compoundType;
    }

    public int getDashStyle() {
        return dashStyle;
    }

    public int getEndArrowLength() {
        return endArrowLength;
    }

    public int getEndArrowType() {
        return endArrowType;
    }

    public int getEndArrowWidth() {
        return endArrowWidth;
    }

    public int getEndCap() {
        return endCap;
    }

    public byte[] getImageBytes() {
        return imageBytes;
    }

    public int getJoinStyle() {
        return joinStyle;
    }

    public int getLineStyle() {
        return lineStyle;
    }

    public com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2 getNativeColor() {
        return nativeColor;
    }

    public com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2 getNativeFillColor() {
        return nativeFillColor;
    }

    public boolean getOn() {
        return on;
    }

    public double getOpacity() {
        return opacity;
    }

    public int getStartArrowLength() {
        return startArrowLength;
    }

    public int getStartArrowType() {
        return startArrowType;
    }

    public int getStartArrowWidth() {
        return startArrowWidth;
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
