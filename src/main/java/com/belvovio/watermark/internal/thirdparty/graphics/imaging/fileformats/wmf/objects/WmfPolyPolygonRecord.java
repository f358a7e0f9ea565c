/*
 * Holds a polygon-set record's shape together with the pen and brush colours to draw it with.
 */
package com.belvovio.watermark.internal.thirdparty.graphics.imaging.fileformats.wmf.objects;

/**
 * META_POLYPOLYGON (MS-WMF 2.3.3.16) with the pen and brush colours it is drawn with.
 */
public class WmfPolyPolygonRecord extends WmfRecord {
    /**
     * The per-polygon counts in the shape are not checked against its points array.
     */
    private PolyPolygon shape;
    /**
     * pen and brush are colour values, not object-table indices.
     */
    private ColorRef pen;
    private ColorRef brush;

    public PolyPolygon getShape() {
        return shape;
    }

    public void setShape(PolyPolygon value) {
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
