/*
 * Mutable record of a stretching bit-block transfer: a raster operation code, a colour-usage
 * value, source and destination rectangles as 16-bit coordinates and sizes, and a WmfTransform.
 * Each field has an unchecked getter and setter. Source and destination sizes are kept separately
 * and may differ.
 */
package com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects;

public class StretchBltRecord extends Pen {
    private int rasterOperation;
    /**
     * Stored as given and 0 until set, like the raster operation.
     */
    private int colorUsage;
    private short srcHeight;
    private short srcWidth;
    private short ySrc;
    private short xSrc;
    private short destHeight;
    private short destWidth;
    private short yDest;
    private short xDest;
    /**
     * Shared by reference: getXform hands back this object, so mutating it alters the record.
     */
    private WmfTransform xform;

    public StretchBltRecord() {
        // Each record starts with its own transform, so getXform is non-null unless setXform
        // stores null.
        this.setXform(new WmfTransform());
    }

    public int getRasterOperation() {
        return this.rasterOperation;
    }

    public void setRasterOperation(int value) {
        this.rasterOperation = value;
    }

    public int getColorUsage() {
        return this.colorUsage;
    }

    public void setColorUsage(int value) {
        this.colorUsage = value;
    }

    public short getSrcHeight() {
        return this.srcHeight;
    }

    public void setSrcHeight(short value) {
        this.srcHeight = value;
    }

    public short getSrcWidth() {
        return this.srcWidth;
    }

    public void setSrcWidth(short value) {
        this.srcWidth = value;
    }

    public short getYSrc() {
        return this.ySrc;
    }

    public void setYSrc(short value) {
        this.ySrc = value;
    }

    public short getXSrc() {
        return this.xSrc;
    }

    public void setXSrc(short value) {
        this.xSrc = value;
    }

    public short getDestHeight() {
        return this.destHeight;
    }

    public void setDestHeight(short value) {
        this.destHeight = value;
    }

    public short getDestWidth() {
        return this.destWidth;
    }

    public void setDestWidth(short value) {
        this.destWidth = value;
    }

    public short getYDest() {
        return this.yDest;
    }

    public void setYDest(short value) {
        this.yDest = value;
    }

    public short getXDest() {
        return this.xDest;
    }

    public void setXDest(short value) {
        this.xDest = value;
    }

    public WmfTransform getXform() {
        return this.xform;
    }

    public void setXform(WmfTransform value) {
        this.xform = value;
    }
}
