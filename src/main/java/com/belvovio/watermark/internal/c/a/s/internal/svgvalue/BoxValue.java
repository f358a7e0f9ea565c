package com.belvovio.watermark.internal.c.a.s.internal.svgvalue;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

/**
 * Holds four floats and prints them space-separated in invariant-culture form, in the order minX,
 * minY, maxX, maxY. The no-arg constructor leaves all four at 0.
 */
public class BoxValue {
    private float minX;
    private float minY;
    private float maxX;
    private float maxY;

    public BoxValue() {
    }

    public BoxValue(float minX, float minY, float maxX, float maxY) {
        this.minX = minX;
        this.minY = minY;
        this.maxX = maxX;
        this.maxY = maxY;
    }

    @Override
    public String toString() {
        return StringHelper.format("{0} {1} {2} {3}",
                FloatFormatter.formatFloat(this.minX),
                FloatFormatter.formatFloat(this.minY),
                FloatFormatter.formatFloat(this.maxX),
                FloatFormatter.formatFloat(this.maxY));
    }
}
