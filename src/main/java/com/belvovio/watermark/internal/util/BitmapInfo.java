/*
 * Holds the fields of a BITMAPV4HEADER, set one at a time, and writes them as 108 bytes in the
 * header's order; nothing reads it back. The image size field is always written as zero, and each
 * mask goes out as its low 32 bits.
 */
package com.belvovio.watermark.internal.util;

/**
 * A BITMAPV4HEADER (108 bytes): the BITMAPINFOHEADER fields, the red, green, blue and alpha masks
 * and the colour space type; the CIEXYZ endpoints and the gamma values are written as zero.
 */
public class BitmapInfo extends BitmapHeaderParser {
    /**
     * Held as a long, but only the low 32 bits are written, so 0xFF000000L goes out as the bytes
     * 00 00 00 FF.
     */
    private long alphaMask;
    private int bitCount;
    private long blueMask;
    private int clrImportant;
    private int clrUsed;
    private int colorSpaceType;
    private int compression;
    private long greenMask;
    private int height;
    private int planes;
    private long redMask;
    private int width;
    private int xPelsPerMeter;
    private int yPelsPerMeter;

    public void setAlphaMask(long value) {
        this.alphaMask = value;
    }

    public void setBitCount(int value) {
        this.bitCount = value;
    }

    public void setBlueMask(long value) {
        this.blueMask = value;
    }

    public void setClrImportant(int value) {
        this.clrImportant = value;
    }

    public void setClrUsed(int value) {
        this.clrUsed = value;
    }

    public void setColorSpaceType(int value) {
        this.colorSpaceType = value;
    }

    public void setCompression(int value) {
        this.compression = value;
    }

    /** The compression field too: the header has one. */
    public void setCompressionType(int value) {
        this.compression = value;
    }

    public void setGreenMask(long value) {
        this.greenMask = value;
    }

    public void setHeight(int value) {
        this.height = value;
    }

    public void setPlanes(int value) {
        this.planes = value;
    }

    public void setRedMask(long value) {
        this.redMask = value;
    }

    public void setWidth(int value) {
        this.width = value;
    }

    public void setXPelsPerMeter(int value) {
        this.xPelsPerMeter = value;
    }

    public void setYPelsPerMeter(int value) {
        this.yPelsPerMeter = value;
    }

    @Override
    public int getSize() {
        // The sum of 40 bytes of info fields, 16 of masks, 4 of colour space type and 48 of
        // endpoints and gamma: 40 + 16 + 4 + 48 = 108.
        return 108;
    }

    @Override
    public void write(BinaryWriter writer) {
        // Matches getSize; if the written layout changes, both have to change together.
        writer.writeUInt32(108);
        writer.writeInt32(width);
        writer.writeInt32(height);
        writer.writeUInt16(planes);
        writer.writeUInt16(bitCount);
        writer.writeUInt32(compression);
        // The image size field, left at zero.
        writer.writeUInt32(0);
        writer.writeInt32(xPelsPerMeter);
        writer.writeInt32(yPelsPerMeter);
        writer.writeUInt32(clrUsed);
        writer.writeUInt32(clrImportant);
        // The red, green, blue and alpha masks follow clrImportant in this order, then the colour
        // space type.
        writer.writeUInt32((int) redMask);
        writer.writeUInt32((int) greenMask);
        writer.writeUInt32((int) blueMask);
        writer.writeUInt32((int) alphaMask);
        writer.writeUInt32(colorSpaceType);
        // Endpoints (three CIEXYZ of three fixed values) and the red, green and blue gamma.
        writer.writeBytes(new byte[48]);
    }
}
