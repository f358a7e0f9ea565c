/*
 * Holds the mutable working state of a DNG decode in one object: stream positions, a marker value,
 * an 8x8 integer block, per-channel gains and biases, three float matrices, the current frame, a
 * symbol buffer, counters, sums, two handlers, a 65536-entry table and a history buffer. The
 * constructor allocates every array at a fixed size, so a new instance never hands out a null
 * array. The getters return the live arrays rather than copies, so callers share and mutate one
 * buffer through the state object. Setters store what they are given without checks on length or
 * range.
 */
package com.belvovio.watermark.internal.core.graphics.imaging.impl.dng;

public class DecodingState {
    private long bitPos;
    private long bytePos;
    private long lastMarker;
    private int[][] block;
    private float[] gains;
    private float[] biases;
    private float[][] matrixA;
    private float[][] matrixB;
    private float[][] matrixC;
    private Frame frame;
    private float ratioX;
    private float ratioY;
    private char[] symbols;
    private long counter;
    private long[] sums;
    private DecodeHandler[] handlers;
    private float threshold;
    private int[] pairValues;
    private int index;
    private int[] table;
    private long[] history;

    public DecodingState() {
        // 65536 is 2^16, so the table has one slot for each possible 16-bit value, from 0 to
        // 65535.
        this.table = new int[65536];
        this.history = new long[4102];
        // The block is a square 8x8 grid, and each row is allocated up front.
        this.block = new int[8][8];
        this.gains = new float[4];
        this.biases = new float[4];
        // A and B are 3x4 and C is 4x3, so C has the transposed shape of the other two.
        this.matrixA = new float[3][4];
        this.matrixB = new float[3][4];
        this.matrixC = new float[4][3];
        this.symbols = new char[64];
        this.sums = new long[8];
        this.handlers = new DecodeHandler[2];
        // Each handler slot gets its own instance here, so callers can use getHandlers()[0] and
        // [1] without a null check.
        for (int i = 0; i < this.handlers.length; i++) {
            this.handlers[i] = new DecodeHandler();
        }
        this.pairValues = new int[2];
    }

    public int[] getTable() {
        return this.table;
    }

    /**
     * The new array replaces the old one by reference. Code still holding the array from an
     * earlier getTable keeps seeing the old one.
     */
    public void setTable(int[] table) {
        this.table = table;
    }

    public long[] getHistory() {
        return this.history;
    }

    public long getBitPos() {
        return this.bitPos;
    }

    public void setBitPos(long bitPos) {
        this.bitPos = bitPos;
    }

    public long getBytePos() {
        return this.bytePos;
    }

    public void setBytePos(long bytePos) {
        this.bytePos = bytePos;
    }

    public long getLastMarker() {
        return this.lastMarker;
    }

    public void setLastMarker(long lastMarker) {
        this.lastMarker = lastMarker;
    }

    public int[][] getBlock() {
        return this.block;
    }

    public float[] getGains() {
        return this.gains;
    }

    public float[] getBiases() {
        return this.biases;
    }

    public float[][] getMatrixA() {
        return this.matrixA;
    }

    public void setMatrixA(float[][] matrixA) {
        this.matrixA = matrixA;
    }

    public float[][] getMatrixB() {
        return this.matrixB;
    }

    public void setMatrixB(float[][] matrixB) {
        this.matrixB = matrixB;
    }

    public float[][] getMatrixC() {
        return this.matrixC;
    }

    /**
     * This stays null until setFrame is called, because the constructor does not create a frame.
     */
    public Frame getFrame() {
        return this.frame;
    }

    public void setFrame(Frame frame) {
        this.frame = frame;
    }

    public void setRatioX(float ratioX) {
        this.ratioX = ratioX;
    }

    public void setRatioY(float ratioY) {
        this.ratioY = ratioY;
    }

    public char[] getSymbols() {
        return this.symbols;
    }

    public void setSymbols(char[] symbols) {
        this.symbols = symbols;
    }

    public long getCounter() {
        return this.counter;
    }

    public void setCounter(long counter) {
        this.counter = counter;
    }

    public long[] getSums() {
        return this.sums;
    }

    public DecodeHandler[] getHandlers() {
        return this.handlers;
    }

    public void setThreshold(float threshold) {
        this.threshold = threshold;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
