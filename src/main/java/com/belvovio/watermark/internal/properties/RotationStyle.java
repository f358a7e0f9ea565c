/*
 * Holds rotation settings whose count and extra values are fixed by the auto-rotate flag, bit 14:
 * 28 when it is set, 36 otherwise. Both getters recompute this from the flag. Both setters accept
 * only the matching number, pass it to the base setCount and throw InvalidDataException for
 * anything else, so the flag must be in place before either setter is called. Angle, pivot and a
 * rectangle state are separate fields.
 */
package com.belvovio.watermark.internal.properties;

import com.belvovio.watermark.internal.exceptions.InvalidDataException;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.RectangleF;

/// <summary>
/// An element rotation style with angle
/// </summary>
public class RotationStyle extends ElementStyleBase {
    /// <summary>
    /// Creates a rotation style.
    /// </summary>
    /// <param name="r">Source record</param>
    public RotationStyle(Record r) {
        super(r);
        this.rotationState = new RectangleF();
    }

    @Override
    public int getExtra() {
        return this.isAutoRotate() ? 28 : 36;
    }

    @Override
    public void setExtra(int value) {
        // With auto-rotate on, 28 is accepted and 36 throws; with it off, the reverse holds.
        if (this.isAutoRotate() && value == 28) {
            super.setCount(value);
        } else if (!this.isAutoRotate() && value == 36) {
            super.setCount(value);
        } else {
            throw new InvalidDataException("Invalid value");
        }
    }

    public final boolean isAutoRotate() {
        return hasFlag(14);
    }

    @Override
    public int getCount() {
        return this.isAutoRotate() ? 28 : 36;
    }

    @Override
    public void setCount(int value) {
        if (this.isAutoRotate() && value == 28) {
            super.setCount(value);
        } else if (!this.isAutoRotate() && value == 36) {
            super.setCount(value);
        } else {
            throw new InvalidDataException("Invalid value");
        }
    }

    private float angle;

    public final float getAngle() {
        return angle;
    }

    public final void setAngle(float value) {
        angle = value;
    }

    private float pivot;

    public final float getPivot() {
        return pivot;
    }

    public final void setPivot(float value) {
        pivot = value;
    }

    private RectangleF rotationState;

    public final RectangleF getRotationState()
    {
        return rotationState;
    }

    public final void setRotationState(RectangleF value)
    {
        // Copies into the rectangle made in the constructor, so getRotationState keeps returning
        // that instance.
        value.copyTo(rotationState);
    }

    /** EmfPlusDrawArc (MS-EMFPLUS 2.3.4.1): the pen object id (flags low byte). */
    public final byte getPenIndex() {
        return getFlagsLowByte();
    }
}
