package com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Point;

/**
 * META_SETDIBTODEV (MS-WMF 2.3.1.4): ColorUsage, ScanCount, StartScan, the source point (yDib,
 * xDib), Height, Width, the destination point (yDest, xDest), then the device-independent bitmap.
 */
public class DibBitmap extends Pen {
    private int colorUsage;
    private int scanCount;
    private int startScan;
    private final PointHolder point1 = new PointHolder();
    private int height;
    private int width;
    private final PointHolder point2 = new PointHolder();
    private final java.io.ByteArrayOutputStream pixels = new java.io.ByteArrayOutputStream();

    public int getColorUsage() {
        return colorUsage;
    }

    public void setColorUsage(int value) {
        colorUsage = value;
    }

    public int getScanCount() {
        return scanCount;
    }

    public void setScanCount(int value) {
        scanCount = value;
    }

    public int getStartScan() {
        return startScan;
    }

    public void setStartScan(int value) {
        startScan = value;
    }

    public void setPoint1(Point value) {
        point1.setPoint(value);
    }

    public PointHolder getPoint1Holder() {
        return point1;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int value) {
        height = value;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int value) {
        width = value;
    }

    public void setPoint2(Point value) {
        point2.setPoint(value);
    }

    public PointHolder getPoint2Holder() {
        return point2;
    }

    /**
     * The bytes of the device-independent bitmap (MS-WMF 2.2.2.9) as the record holds them.
     */
    public java.io.ByteArrayOutputStream getPixels() {
        return pixels;
    }

    /** A point of the record, empty until one is set. */
    public static final class PointHolder {
        private Point point = new Point();

        public Point getPoint() {
            return point;
        }

        public void setPoint(Point value) {
            point = value;
        }
    }
}
