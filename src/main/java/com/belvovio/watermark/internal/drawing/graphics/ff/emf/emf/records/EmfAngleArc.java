package com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records;

import com.belvovio.watermark.internal.metafile.records.EmfRecord;

/**
 * EMR_ANGLEARC (MS-EMF 2.3.5.1: a line to the start of an arc of a circle, then the arc), record type 41.
 */
public class EmfAngleArc extends EmfRecord {
    /** The centre of the circle. */
    private com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.PointL center;
    /** The radius. */
    private int radius;
    /** The start angle in degrees. */
    private float startAngle;
    /** The sweep angle in degrees. */
    private float sweepAngle;

    public EmfAngleArc() {
        setType(41);
    }

    public EmfAngleArc(EmfRecord source) {
        super(source);
    }

    public com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.PointL getCenter() {
        return center;
    }

    public void setCenter(com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.PointL value) {
        center = value;
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int value) {
        radius = value;
    }

    public float getStartAngle() {
        return startAngle;
    }

    public void setStartAngle(float value) {
        startAngle = value;
    }

    public float getSweepAngle() {
        return sweepAngle;
    }

    public void setSweepAngle(float value) {
        sweepAngle = value;
    }
}
