package com.belvovio.watermark.internal.rtf.writer;

public class FillBase extends com.belvovio.watermark.internal.rtf.writer.FillFormat {
    private double angle;
    private com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2 colorValue;
    private com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2 fillPaint;
    private com.belvovio.watermark.internal.rtf.writer.GradientStop[] gradientStops;
    private byte[] imageBytes;
    private boolean on;
    private double opacity;
    private com.belvovio.watermark.internal.rtf.writer.AutoShape shape;
    private int width;

    public double getAngle() {
        return angle;
    }

    public com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2 getColorValue() {
        return colorValue;
    }

    public com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2 getFillPaint() {
        return fillPaint;
    }

    public com.belvovio.watermark.internal.rtf.writer.GradientStop[] getGradientStops() {
        return gradientStops;
    }

    public byte[] getImageBytes() {
        return imageBytes;
    }

    public boolean getOn() {
        return on;
    }

    public double getOpacity() {
        return opacity;
    }

    public int getWidth() {
        return width;
    }

    public void setColorValue(com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2 value) {
        this.colorValue = value;
    }

    public void setImageBytes(byte[] value) {
        this.imageBytes = value;
    }

    public void setOn(boolean value) {
        this.on = value;
    }

    public void setOpacity(double value) {
        this.opacity = value;
    }

    public void setShape(com.belvovio.watermark.internal.rtf.writer.AutoShape value) {
        this.shape = value;
    }
}
