package com.belvovio.watermark.internal.fileformat.emf.emfplus.records;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.RectangleF;
import com.belvovio.watermark.internal.exceptions.IoException;

public final class EmfPlusDrawArcRecord extends EmfPlusDrawingRecord {
    private float startAngle;
    private float sweepAngle;
    private RectangleF bounds;

    {
        // Created up front so getBounds never returns null and copyBoundsTo has a target.
        bounds = new RectangleF();
    }

    public EmfPlusDrawArcRecord(EmfPlusRecord tagImage) {
        super(tagImage);
    }

    /// DataSize (MS-EMFPLUS 2.3.4.1: the record less its 12-byte header)
    /// If C (bit 14) is 1, this value is 16: two angles and an EmfPlusRect of 16-bit values
    /// If C is 0, this value is 24: two angles and an EmfPlusRectF
    @Override
    public int getDataSize() {
        // Derived from flag bit 14 alone, not from a stored size. Changing the flags changes the
        // result: 16 with the bit set, 24 without (getSize less the header).
        return getRectFloat() ? 16 : 24;
    }

    @Override
    public void setDataSize(int value) {
        // Accepts only the value that matches bit 14 as currently set. Set the flags first, or a
        // correct size throws IOException.
        if ((getRectFloat() && value == 16) || ((!getRectFloat()) && value == 24)) {
            super.setDataSize(value);
        } else {
            throw new IoException("Invalid value");
        }
    }

    /// RectFloat
    public boolean getRectFloat() {
        return isFlagSet(14);
    }

    /// ObjectId
    /// Specifies the 8-bit object ID
    public byte getObjectId() {
        return getFlagsLowByte();
    }

    /// Size
    /// If R is 1, this value is 28
    /// If R is 0, this value is 36
    @Override
    public int getSize() {
        // The record with its 12-byte header: bit 14 set gives 28, otherwise 36.
        return getRectFloat() ? 28 : 36;
    }

    @Override
    public void setSize(int value) {
        // Rejects any size that disagrees with bit 14, so the flags must be final before this is
        // called.
        if ((getRectFloat() && value == 28) || ((!getRectFloat()) && value == 36)) {
            super.setSize(value);
        } else {
            throw new IoException("Invalid value");
        }
    }

    /// StartAngle
    public float getStartAngle() {
        return startAngle;
    }

    public void setStartAngle(float value) {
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
        // The held bounds instance is kept; obj's reference is not stored. getBounds returns that
        // held instance.
        obj.copyTo(bounds);
    }
}
