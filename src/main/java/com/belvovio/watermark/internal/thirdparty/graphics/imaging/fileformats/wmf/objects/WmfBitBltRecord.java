/*
 * Holds the fields of one DIB bit-block-transfer record as plain values with no checks. The source
 * and destination corners are Points, and the destination size is two shorts.
 */
package com.belvovio.watermark.internal.thirdparty.graphics.imaging.fileformats.wmf.objects;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Point;

/**
 * META_DIBBITBLT (MS-WMF 2.3.1.2): the raster operation, the source point, the destination
 * size and point, and the device-independent bitmap.
 */
public class WmfBitBltRecord extends WmfRecord {
    /**
     * The 32-bit raster-operation code, stored as given and not interpreted here.
     */
    private int rasterOperation;
    private Point source;
    /**
     * Signed shorts, so a size above 32767 cannot be held and reads back negative.
     */
    private short destHeight;
    private short destWidth;
    private Point destination;
    /**
     * The bitmap is stored by reference; getBitmap returns the same object that setBitmap was
     * given, and it is null until set.
     */
    private DeviceIndependentBitmap bitmap;

    public int getRasterOperation() {
        return rasterOperation;
    }

    public void setRasterOperation(int value) {
        rasterOperation = value;
    }

    public Point getSource() {
        return source;
    }

    public void setSource(Point value) {
        source = value;
    }

    public short getDestHeight() {
        return destHeight;
    }

    public void setDestHeight(short value) {
        destHeight = value;
    }

    public short getDestWidth() {
        return destWidth;
    }

    public void setDestWidth(short value) {
        destWidth = value;
    }

    public Point getDestination() {
        return destination;
    }

    public void setDestination(Point value) {
        destination = value;
    }

    public DeviceIndependentBitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(DeviceIndependentBitmap value) {
        bitmap = value;
    }
}
