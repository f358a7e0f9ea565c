/*
 * Mutable record of a bit-block transfer: a raster operation code, source and destination
 * rectangles as 16-bit coordinates and sizes, and a WmfTransform. Every field has a plain getter
 * and setter with no validation, so callers must narrow values to the short range themselves.
 */
package com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects;

public class BitBltRecord extends Pen {
    private int rasterOperation;
    /**
     * Source and destination fields default to 0 until their setters run.
     */
    private short srcHeight;
    private short srcWidth;
    private short ySrc;
    private short xSrc;
    private short destHeight;
    private short destWidth;
    private short yDest;
    private short xDest;
    /**
     * Held by reference: getXform returns this same object, so changing that object changes the
     * record.
     */
    private WmfTransform xform;

    public BitBltRecord() {
        // Gives each new record its own transform, so getXform is non-null until setXform stores
        // another value.
        this.setXform(new WmfTransform());
    }

    public int getRasterOperation() {
        return this.rasterOperation;
    }

    public void setRasterOperation(int value) {
        this.rasterOperation = value;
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
