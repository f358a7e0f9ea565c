/*
 * Holds the fields of a bit-block transfer drawing record: the bounding rectangle, destination
 * origin, source origin and extent, source usage, start scan and source bitmap. Values arrive
 * through setters. The usage value is the only one this class lets callers read back.
 */
package com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records;

import com.belvovio.watermark.internal.metafile.records.EmfRecord;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.drawing.graphics.ff.wmf.objects.DeviceIndependentBitmap;

public final class BitBltRecord extends DrawingRecord {
    /**
     * Allocated once and filled in place by copyBounds, so it is never null.
     */
    private Rectangle2 bounds = new Rectangle2();
    private int xDest;
    private int yDest;
    private int xSrc;
    private int ySrc;
    private int cxSrc;
    private int cySrc;
    private int usageSrc;
    private int iStartScan;
    private DeviceIndependentBitmap srcObject;

    public BitBltRecord(EmfRecord source) {
        super(source);
    }

    public void copyBounds(Rectangle2 rect) {
        rect.copyTo(bounds);
    }

    public void setXDest(int value) {
        xDest = value;
    }

    public void setYDest(int value) {
        yDest = value;
    }

    public void setXSrc(int value) {
        xSrc = value;
    }

    public void setYSrc(int value) {
        ySrc = value;
    }

    public void setCxSrc(int value) {
        cxSrc = value;
    }

    public void setCySrc(int value) {
        cySrc = value;
    }

    public int getUsageSrc() {
        return usageSrc;
    }

    public void setUsageSrc(int value) {
        usageSrc = value;
    }

    public void setIStartScan(int value) {
        iStartScan = value;
    }

    /**
     * Stores the reference as given, without checking it; null is accepted.
     */
    public void setSrcObject(DeviceIndependentBitmap value) {
        srcObject = value;
    }
}
