package com.belvovio.watermark.internal.rtf.writer;

public class LineFormatProvider {
    private Object compoundType;
    private Object dashStyle;
    private Object endArrowLength;
    private Object endArrowType;
    private Object endArrowWidth;
    private Object endCap;
    private Object imageBytes;
    private Object joinStyle;
    private Object lineStyle;
    private com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2 nativeColor;
    private Object nativeFillColor;
    private Object on;
    private Object opacity;
    private Object startArrowLength;
    private Object startArrowType;
    private Object startArrowWidth;
    private Object weight;

    public Object getCompoundType() {
        return compoundType;
    }

    public Object getDashStyle() {
        return dashStyle;
    }

    public Object getEndArrowLength() {
        return endArrowLength;
    }

    public Object getEndArrowType() {
        return endArrowType;
    }

    public Object getEndArrowWidth() {
        return endArrowWidth;
    }

    public Object getEndCap() {
        return endCap;
    }

    public Object getImageBytes() {
        return imageBytes;
    }

    public Object getJoinStyle() {
        return joinStyle;
    }

    public Object getLineStyle() {
        return lineStyle;
    }

    public Object getNativeColor() {
        return (Object) nativeColor;
    }

    public Object getNativeFillColor() {
        return nativeFillColor;
    }

    public Object getOn() {
        return on;
    }

    public Object getOpacity() {
        return opacity;
    }

    public Object getStartArrowLength() {
        return startArrowLength;
    }

    public Object getStartArrowType() {
        return startArrowType;
    }

    public Object getStartArrowWidth() {
        return startArrowWidth;
    }

    public Object getWeight() {
        return weight;
    }

    public Object setDashStyle(int value) {
        return null;
    }

    public Object setLineStyle(int value) {
        return null;
    }

    public Object setNativeColor(com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2 value) {
        return null;
    }

    public Object setOn(boolean value) {
        return null;
    }

    public Object setOpacity(double value) {
        return null;
    }

    public Object setWeight(double value) {
        return null;
    }
}
