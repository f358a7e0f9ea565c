/*
 * Holds the fields of a raster-operation record as plain mutable state: an int raster operation,
 * an int height and width, and a PointS corner. Each one is set and read through its accessors
 * with no checks.
 */
package com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects;

import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.Pen;

/**
 * META_PATBLT (MS-WMF 2.3.3.12): the raster operation, the size and the upper-left corner.
 */
public class PatBltRecord extends Pen {
    /**
     * Kept as whatever int was set; nothing here checks it against known operation codes.
     */
    private int rasterOperation;
    private int height;
    private int width;
    /**
     * Null until setPointRecord is called; the getter returns the same reference that was last
     * set.
     */
    private PointS pointRecord;

    public int getRasterOperation() {
        return this.rasterOperation;
    }

    public void setRasterOperation(int value) {
        this.rasterOperation = value;
    }

    public int getHeight() {
        return this.height;
    }

    public void setHeight(int value) {
        this.height = value;
    }

    public int getWidth() {
        return this.width;
    }

    public void setWidth(int value) {
        this.width = value;
    }

    public PointS getPointRecord() {
        return this.pointRecord;
    }

    public void setPointRecord(PointS value) {
        this.pointRecord = value;
    }
}
