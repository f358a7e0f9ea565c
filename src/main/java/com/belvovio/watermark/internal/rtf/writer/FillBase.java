package com.belvovio.watermark.internal.rtf.writer;

public class FillBase {
    private Object angle;
    private Object colorValue;
    private Object fillPaint;
    private Object gradientStops;
    private byte[] imageBytes;
    private Object on;
    private double opacity;
    private com.belvovio.watermark.internal.rtf.writer.AutoShape shape;
    private Object width;

    public Object getAngle() {
        return angle;
    }

    public Object getColorValue() {
        return colorValue;
    }

    public Object getFillPaint() {
        return fillPaint;
    }

    public Object getGradientStops() {
        return gradientStops;
    }

    public Object getImageBytes() {
        return (Object) imageBytes;
    }

    public Object getOn() {
        return on;
    }

    public Object getOpacity() {
        return (Object) opacity;
    }

    public Object getWidth() {
        return width;
    }

    public Object setColorValue(com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2 value) {
        return null;
    }

    public Object setImageBytes(byte[] value) {
        return null;
    }

    public Object setOn(boolean value) {
        return null;
    }

    public Object setOpacity(double value) {
        return null;
    }

    public Object setShape(com.belvovio.watermark.internal.rtf.writer.AutoShape value) {
        return null;
    }
}
