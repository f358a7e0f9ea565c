/*
 * Holds the fields of an EMF+ fill-pie record layered on a base record: start and sweep angles, a
 * bounding rectangle and a brush value, with two flag bits read from the inherited flags.
 */
package com.belvovio.watermark.internal.fileformat.emf.emfplus.records;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.RectangleF;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;

public final class EmfPlusFillPieRecord extends EmfPlusDrawingRecord {
    private float startAngle;
    private float sweepAngle;
    private RectangleF bounds;
    private int brushId;

    {
        bounds = new RectangleF();
    }

    public EmfPlusFillPieRecord(EmfPlusRecord tagImage) {
        super(tagImage);
    }

    /// Compressed flag (bit 14)
    public boolean getCompressed() {
        return isFlagSet(14);
    }

    /// ColorOrBrushID flag (bit 15)
    public boolean isColor() {
        // Bit 15 is read straight from the flags; the brushId field is stored the same way
        // whatever this bit reports.
        return isFlagSet(15);
    }

    /// StartAngle
    /// Must not be negative.
    public float getStartAngle() {
        return startAngle;
    }

    public void setStartAngle(float value) {
        // Only negatives are rejected here, so both 0 and 720 pass, unlike the [0, 360) range of
        // the pie record.
        if (value< 0)
            throw new ArgumentOutOfRangeException("value");
        startAngle = value;
    }

    /// SweepAngle
    public float getSweepAngle() {
        return sweepAngle;
    }

    public void setSweepAngle(float value) {
        sweepAngle = value;
    }

    /// Bounds
    public RectangleF getBounds() {
        return bounds;
    }

    public void copyBoundsTo(RectangleF obj) {
        obj.copyTo(bounds);
    }

    /// BrushId
    public int getBrushId() {
        return brushId;
    }

    public void setBrushId(int value) {
        brushId = value;
    }

}
