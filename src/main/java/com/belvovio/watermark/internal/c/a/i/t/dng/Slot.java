/*
 * Mutable holder for a JPEG header as it is read. Scalar fields have plain setters. The two
 * 256-entry tables are fixed arrays changed in place through their getters, and the row buffer is
 * replaced whole through setRow.
 */
package com.belvovio.watermark.internal.c.a.i.t.dng;

/**
 * The header of a JPEG stream in a raw file (ITU T.81): precision, size, components, lossless
 * predictor, restart interval, the code lengths of its Huffman tables by table, the row buffer.
 */
public class Slot {
    private int bits;
    private int width;
    private int height;
    private int components;
    private int subsampling;
    private int predictor;
    private int restart;
    /**
     * The array is final and its getter returns it as is, so writes through getHuffTables land in
     * this slot's own table.
     */
    private final int[] huffTables = new int[256];
    private final int[] sharedTables = new int[256];
    /**
     * Starts as an empty array rather than null, so reading its length before setRow gives 0.
     */
    private int[] row = new int[0];

    public int getBits() {
        return bits;
    }

    public void setBits(int value) {
        bits = value;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int value) {
        width = value;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int value) {
        height = value;
    }

    public int getComponents() {
        return components;
    }

    public void setComponents(int value) {
        components = value;
    }

    public int getSubsampling() {
        return subsampling;
    }

    public void setSubsampling(int value) {
        subsampling = value;
    }

    public int getPredictor() {
        return predictor;
    }

    public void setPredictor(int value) {
        predictor = value;
    }

    public int getRestart() {
        return restart;
    }

    public void setRestart(int value) {
        restart = value;
    }

    public int[] getHuffTables() {
        return huffTables;
    }

    public int[] getSharedTables() {
        return sharedTables;
    }

    public int[] getRow() {
        return row;
    }

    public void setRow(int[] value) {
        row = value;
    }
}
