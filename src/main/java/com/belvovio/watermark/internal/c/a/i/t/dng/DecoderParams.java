/*
 * Plain holder of the values a raw decode is set up from. Each field has a getter and setter with
 * no checks, so any value, negative or out of range, is kept as given. All fields but byte order
 * start at 0.
 */
package com.belvovio.watermark.internal.c.a.i.t.dng;

/** The parameters a raw decoder is left with by the parser: byte order, sample layout, tile size, data offset, load flags, thumbnail bits. */
public class DecoderParams {
    /**
     * 0x4949 is the value TiffValueReader tests for little-endian, and it is the default here. Any
     * other value makes its 16- and 32-bit reads big-endian.
     */
    private short byteOrder = (short) 0x4949;
    private long bitsPerSample;
    private long samples;
    private long compression;
    private long tileWidth;
    private long tileLength;
    private long dataOffset;
    private long loadFlags;
    private long thumbBits;
    private long zeroAfterFf;

    public short getByteOrder() {
        return byteOrder;
    }

    /**
     * Changing this alters how every later TiffValueReader read of this context joins its bytes,
     * so it has to be set before the values that follow the byte-order mark are read.
     */
    public void setByteOrder(short value) {
        byteOrder = value;
    }

    public long getBitsPerSample() {
        return bitsPerSample;
    }

    public void setBitsPerSample(long value) {
        bitsPerSample = value;
    }

    public long getSamples() {
        return samples;
    }

    public void setSamples(long value) {
        samples = value;
    }

    public long getCompression() {
        return compression;
    }

    public void setCompression(long value) {
        compression = value;
    }

    public long getTileWidth() {
        return tileWidth;
    }

    public void setTileWidth(long value) {
        tileWidth = value;
    }

    public long getTileLength() {
        return tileLength;
    }

    public void setTileLength(long value) {
        tileLength = value;
    }

    public long getDataOffset() {
        return dataOffset;
    }

    public void setDataOffset(long value) {
        dataOffset = value;
    }

    public long getLoadFlags() {
        return loadFlags;
    }

    public void setLoadFlags(long value) {
        loadFlags = value;
    }

    public long getThumbBits() {
        return thumbBits;
    }

    public void setThumbBits(long value) {
        thumbBits = value;
    }

    public long getZeroAfterFf() {
        return zeroAfterFf;
    }

    public void setZeroAfterFf(long value) {
        zeroAfterFf = value;
    }

}
