/*
 * Holds a polyline record's points together with the pen and brush colours to draw it with.
 */
package com.belvovio.watermark.internal.thirdparty.graphics.imaging.fileformats.wmf.objects;

/**
 * META_POLYLINE (MS-WMF 2.3.3.14) with the pen and brush colours it is drawn with.
 */
public class WmfPolylineRecord extends WmfRecord {
    /**
     * The shape's count field and its points array are set apart.
     */
    private PointArray shape;
    /**
     * pen and brush are colour values, not object-table indices; each is null until set.
     */
    private ColorRef pen;
    private ColorRef brush;

    public PointArray getShape() {
        return shape;
    }

    public void setShape(PointArray value) {
        shape = value;
    }

    public ColorRef getPen() {
        return pen;
    }

    public void setPen(ColorRef value) {
        pen = value;
    }

    public ColorRef getBrush() {
        return brush;
    }

    public void setBrush(ColorRef value) {
        brush = value;
    }
}
