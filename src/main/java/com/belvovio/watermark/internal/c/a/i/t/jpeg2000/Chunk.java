/*
 * Holds a byte buffer together with an offset, a size, row and column strides and tile coordinates
 * and size, all set and read through plain accessors. reset returns every field to its initial
 * state so one Chunk can be reused; PixelBlock keeps an array of these.
 */
package com.belvovio.watermark.internal.c.a.i.t.jpeg2000;

public class Chunk {
    private byte[] data;
    private long offset;
    private long size;
    private long rowStride;
    private long colStride;
    private long tileX;
    private long tileY;
    private long tileSize;

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] value) {
        this.data = value;
    }

    public long getOffset() {
        return offset;
    }

    public void setOffset(long value) {
        this.offset = value;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long value) {
        this.size = value;
    }

    public long getRowStride() {
        return rowStride;
    }

    public void setRowStride(long value) {
        this.rowStride = value;
    }

    public long getColStride() {
        return colStride;
    }

    public void setColStride(long value) {
        this.colStride = value;
    }

    public long getTileX() {
        return tileX;
    }

    public void setTileX(long value) {
        this.tileX = value;
    }

    public long getTileY() {
        return tileY;
    }

    public void setTileY(long value) {
        this.tileY = value;
    }

    public long getTileSize() {
        return tileSize;
    }

    public void setTileSize(long value) {
        this.tileSize = value;
    }

    public void reset() {
        offset = 0;
        // Only the reference is dropped; the array itself is not cleared, so anyone else holding
        // it still sees its bytes.
        data = null;
        colStride = 0;
        tileX = 0;
        tileSize = 0;
        tileY = 0;
        size = 0;
        rowStride = 0;
    }
}
