/*
 * Carries one EMR_SCALEVIEWPORTEXTEX record as four ints, a numerator and a denominator for each
 * axis. The constructor without arguments fixes type 31, and the setters store any value, zero
 * included.
 */
package com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records;

import com.belvovio.watermark.internal.metafile.records.EmfRecord;

/**
 * EMR_SCALEVIEWPORTEXTEX (MS-EMF 2.3.11.7: scales the viewport extent), record type 31.
 */
public class EmfScaleViewportExtEx extends EmfRecord {
    /** The x numerator. */
    private int xNum;
    /** The x denominator. */
    private int xDenom;
    /** The y numerator. */
    private int yNum;
    /** The y denominator. */
    private int yDenom;

    public EmfScaleViewportExtEx() {
        setType(31);
    }

    public EmfScaleViewportExtEx(EmfRecord source) {
        super(source);
    }

    public int getXNum() {
        return xNum;
    }

    public void setXNum(int value) {
        xNum = value;
    }

    public int getXDenom() {
        return xDenom;
    }

    /**
     * Each axis scales as extent * num / denom, so an x extent of 100 with xNum 3 and xDenom 2
     * becomes 150.
     */
    public void setXDenom(int value) {
        xDenom = value;
    }

    public int getYNum() {
        return yNum;
    }

    public void setYNum(int value) {
        yNum = value;
    }

    public int getYDenom() {
        return yDenom;
    }

    public void setYDenom(int value) {
        yDenom = value;
    }
}
