/*
 * Holds text frame settings: an inset mode derived from the record's high byte through
 * TypeUtils.toInt with 6, an inset field, and two rectangle states for the frame and its inner
 * area.
 */
package com.belvovio.watermark.internal.properties;

import com.belvovio.watermark.internal.c.a.s.internal.imaging.RectangleF;
import com.belvovio.watermark.internal.util.TypeUtils;

/**
 * Text word wrap style
 */
public class TextFrameStyle extends BaseRecord {
    public TextFrameStyle(Record record) {
        super(record);
        // Both rectangles start empty so their getters can call copy() before any setter runs.
        // Getters and setters pass the results of copy(), never the stored field, and a null
        // argument to either setter throws NullPointerException.
        this.frameState = new RectangleF();
        this.innerState = new RectangleF();
    }

    public final int getInsetMode() {
        return TypeUtils.toInt(this.getHighByte(), 6);
    }

    private RectangleF frameState;

    public final RectangleF getFrameState() {
        return frameState.copy();
    }

    public final void setFrameState(RectangleF value) {
        this.frameState = value.copy();
    }

    private RectangleF innerState;

    public final RectangleF getInnerState() {
        return this.innerState.copy();
    }

    public final void setInnerState(RectangleF value) {
        this.innerState = value.copy();
    }

    private int inset;

    public final int getInset() {
        return inset;
    }

    public final void setInset(int value) {
        inset = value;

    }
}
