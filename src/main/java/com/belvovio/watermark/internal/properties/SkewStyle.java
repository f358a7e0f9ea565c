/*
 * Holds skew settings: a skewed flag at bit 14, two float angles, and a rectangle state that
 * setSkewState copies into the instance made by the constructor.
 */
package com.belvovio.watermark.internal.properties;

import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.RectangleF;

/**
 * An element skew style with skewX and skewY values
 */
public class SkewStyle extends ElementStyleBase {
    public SkewStyle(Record r) {
        super(r);
        this.skewState = new RectangleF();
    }

    public final boolean isSkewed() {
        return hasFlag(14);
    }

    private float skewX;

    public final float getSkewX() {
        return skewX;
    }

    public final void setSkewX(float value) {
        skewX = value;
    }

    private float skewY;

    public final float getSkewY() {
        return skewY;
    }

    public final void setSkewY(float value) {
        // Only skewY is range-checked, inclusive from -360 to 360: 360 is stored, while 360.5
        // throws and leaves the previous value in place.
        if (value < -360 || value > 360)
            throw new ArgumentOutOfRangeException("value");
        skewY = value;
    }

    private RectangleF skewState;

    public final RectangleF getSkewState()
    {
        return skewState;
    }

    public final void setSkewState(RectangleF value)
    {
        value.copyTo(skewState);
    }
}
