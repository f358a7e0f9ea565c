/*
 * Holds the fields of one Bitmap16 as plain mutable values, each with a getter and a setter.
 * Nothing is checked, so any short or byte is stored as given. Every field reads as 0 or null
 * until its setter runs.
 */
package com.belvovio.watermark.internal.thirdparty.graphics.imaging.fileformats.wmf.objects;

/**
 * A device-dependent bitmap (MS-WMF 2.2.2.1 Bitmap16): type, size, bytes per row, planes,
 * bits per pixel and the bits.
 */
public class Bitmap16 {
    private short type;
    private short width;
    private short height;
    private short widthBytes;
    private byte planes;
    /**
     * planes and bitsPixel are signed bytes, so a stored 0xFF reads back as -1; mask with 0xFF to
     * get 0..255.
     */
    private byte bitsPixel;
    /**
     * The array is kept by reference, so getBits returns the very array given to setBits.
     */
    private byte[] bits;

    public short getType() {
        return type;
    }

    public void setType(short value) {
        type = value;
    }

    public short getWidth() {
        return width;
    }

    public void setWidth(short value) {
        width = value;
    }

    public short getHeight() {
        return height;
    }

    public void setHeight(short value) {
        height = value;
    }

    public short getWidthBytes() {
        return widthBytes;
    }

    public void setWidthBytes(short value) {
        widthBytes = value;
    }

    public byte getPlanes() {
        return planes;
    }

    public void setPlanes(byte value) {
        planes = value;
    }

    public byte getBitsPixel() {
        return bitsPixel;
    }

    public void setBitsPixel(byte value) {
        bitsPixel = value;
    }

    public byte[] getBits() {
        return bits;
    }

    public void setBits(byte[] value) {
        bits = value;
    }
}
