/*
 * Holds two ratios, one per axis, each as an integer numerator and denominator. No division
 * happens here, so zero denominators are stored unchanged and any division by them is left to the
 * caller.
 */
package com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records;

import com.belvovio.watermark.internal.metafile.records.EmfRecord;
import com.belvovio.watermark.internal.metafile.records.SimpleRecord;
public final class ScaleRecord extends SimpleRecord {

    private int xNum;
    private int xDenom;
    private int yNum;
    private int yDenom;

    public ScaleRecord(EmfRecord source) {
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
