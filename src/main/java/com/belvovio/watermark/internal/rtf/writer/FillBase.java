package com.belvovio.watermark.internal.rtf.writer;

public class FillBase extends com.belvovio.watermark.internal.rtf.writer.FillFormat {
    private com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2 colorValue;
    private byte[] imageBytes;
    private boolean on;
    private double opacity;
    private com.belvovio.watermark.internal.rtf.writer.AutoShape shape;

    public com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2 getColorValue() {
        return colorValue;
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
