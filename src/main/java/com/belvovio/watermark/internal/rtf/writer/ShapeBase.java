package com.belvovio.watermark.internal.rtf.writer;

public abstract class ShapeBase extends com.belvovio.watermark.internal.rtf.writer.ShapeElement {
    private boolean aspectRatioLocked;
    private com.belvovio.watermark.internal.rtf.writer.Fill fill;
    private double heightCore;
    private int layoutKind;
    private com.belvovio.watermark.internal.rtf.writer.LineFormat line;
    private boolean pictureBulletFlag;
    private com.belvovio.watermark.internal.rtf.writer.ShapeElement shapeElement;
    private int styleId;
    private String title;
    private boolean verticalOrInline;
    private Object width;
    private double widthCore;

    public ShapeBase(com.belvovio.watermark.internal.rtf.writer.DocumentContext p0, byte p1) {
        super(p0);
        setShapeType(p1);
    }

    public Object fetchShapeAttr(int value) {
        return getDirectShapeAttr(value);
    }

    public boolean getAspectRatioLocked() {
        return aspectRatioLocked;
    }

    public com.belvovio.watermark.internal.rtf.writer.Fill getFill() {
        return fill;
    }

    int getLayoutKind() {
        return layoutKind;
    }

    public com.belvovio.watermark.internal.rtf.writer.LineFormat getLine() {
        return line;
    }

    String getTitle() {
        return title;
    }

    public void initShapeType(int value) {
        setShapeType(value);
    }

    boolean isVerticalOrInline() {
        return verticalOrInline;
    }

    void setAspectRatioLocked(boolean value) {
        this.aspectRatioLocked = value;
    }

    public void setFill(com.belvovio.watermark.internal.rtf.writer.Fill value) {
        this.fill = value;
    }

    public void setHeightCore(double value) {
        this.heightCore = value;
    }

    public void setLine(com.belvovio.watermark.internal.rtf.writer.LineFormat value) {
        this.line = value;
    }

    public void setPictureBulletFlag(boolean value) {
        this.pictureBulletFlag = value;
    }

    public void setShapeElement(com.belvovio.watermark.internal.rtf.writer.ShapeElement value) {
        this.shapeElement = value;
    }

    public void setStyleId(int value) {
        this.styleId = value;
    }

    public void setWidth(Object value) {
        this.width = value;
    }

    public void setWidthCore(double value) {
        this.widthCore = value;
    }

}
