/*
 * Describes a gradient with two flag tests, linear at bit 14 and radial at bit 11, plus an angle,
 * an offset and a colour holder kept as plain fields. The fields start at 0 and null, and nothing
 * ties them to the flags.
 */
package com.belvovio.watermark.internal.properties;

import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;

/**
 * An element gradient style
 */
public class GradientStyle extends ElementStyleBase {
    public GradientStyle(Record r) {
        super(r);
    }

    public final boolean isLinear() {
        return hasFlag(14);
    }

    public final boolean isRadial() {
        return hasFlag(11);
    }

    private float angle;

    public final float getAngle() {
        return angle;
    }

    public final void setAngle(float value) {
        angle = value;
    }


    private int offset;

    public final int getOffset() {
        return offset;
    }

    public final void setOffset(int value) {
        offset = value;
    }

    private ArrayUtil gradientColor;

    public final ArrayUtil getGradientColor() {
        return gradientColor;
    }

    public final void setGradientColor(ArrayUtil value) {
        gradientColor = value;
    }
}
