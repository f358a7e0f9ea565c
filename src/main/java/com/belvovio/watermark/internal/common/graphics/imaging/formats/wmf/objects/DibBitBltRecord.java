/*
 * Carries the fields of a META_DIBBITBLT record as plain values with getters and setters, with no
 * checks and no values derived from others. The source point, the destination point and the size
 * are kept in separate fields, so setting one never touches another; a caller that moves or
 * resizes the copy must set each field it needs.
 */
package com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects;

import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.Pen;
import com.belvovio.watermark.internal.thirdparty.graphics.imaging.fileformats.wmf.objects.WmfBitmap;

/**
 * META_DIBBITBLT (MS-WMF 2.3.1.2): the raster operation, the source point, the destination size and
 * point, and the device-independent bitmap.
 */
public class DibBitBltRecord extends Pen {
    /**
     * Kept as a plain int with no meaning given to it here; it starts at zero until set.
     */
    private int rasterOperation;
    private PointS srcPoint;
    private int height;
    private int width;
    private PointS destPoint;
    /**
     * Null until set, like both point fields; height and width start at zero.
     */
    private WmfBitmap bitmap;

    public int getRasterOperation() {
        return this.rasterOperation;
    }

    public void setRasterOperation(int value) {
        this.rasterOperation = value;
    }

    public PointS getSrcPoint() {
        return this.srcPoint;
    }

    public void setSrcPoint(PointS value) {
        this.srcPoint = value;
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

    public PointS getDestPoint() {
        return this.destPoint;
    }

    public void setDestPoint(PointS value) {
        this.destPoint = value;
    }

    /**
     * Returns the stored bitmap itself, so a caller sees the same object this record holds.
     */
    public WmfBitmap getBitmap() {
        return this.bitmap;
    }

    public void setBitmap(WmfBitmap value) {
        this.bitmap = value;
    }
}
