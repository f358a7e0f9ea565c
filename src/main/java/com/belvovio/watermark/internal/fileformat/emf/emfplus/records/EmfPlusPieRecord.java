/*
 * Holds an EMF+ pie record's angles and bounds on top of a base record; the object id and
 * compressed flag come from the inherited flags, while the angle setters enforce ranges.
 */
package com.belvovio.watermark.internal.fileformat.emf.emfplus.records;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.RectangleF;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;

public final class EmfPlusPieRecord extends EmfPlusDrawingRecord {
    private float startAngle;
    private float sweepAngle;
    private RectangleF bounds;

    {
        bounds = new RectangleF();
    }

    public EmfPlusPieRecord(EmfPlusRecord tagImage) {
        super(tagImage);
    }

    /// Compressed flag (bit 14)
    public boolean getCompressed() {
        return isFlagSet(14);
    }


    /// ObjectId
    /// Specifies the 8-bit object ID.
    public byte getObjectId() {
        return getFlagsLowByte();
    }


    /// StartAngle
    /// Must lie in [0, 360).
    public float getStartAngle() {
        return startAngle;
    }

    public void setStartAngle(float value) {
        // Half-open range: 0 and 359.9 pass but 360 throws, so a full turn must be written as 0.
        if (value < 0 || value >= 360f)
            throw new ArgumentOutOfRangeException("value");

        startAngle = value;
    }

    /// SweepAngle
    /// Must lie in [-360, 360].
    public float getSweepAngle() {
        return sweepAngle;
    }

    public void setSweepAngle(float value) {
        // Closed range: both -360 and 360 pass, so a sweep can cover a full circle either way,
        // while 360.5 throws.
        if (value < -360f || value > 360f)
            throw new ArgumentOutOfRangeException("value");

        sweepAngle = value;
    }

    /// Bounds
    public RectangleF getBounds() {
        return bounds;
    }

    public void copyBoundsTo(RectangleF obj) {
        obj.copyTo(bounds);
    }
}
