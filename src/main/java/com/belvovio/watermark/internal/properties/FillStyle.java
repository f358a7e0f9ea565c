/*
 * Reads fill settings from the record's flags: a filled flag at bit 15, an alpha and a colour
 * index. It also keeps a value and a paint context as plain fields, which start at 0 and null.
 */
package com.belvovio.watermark.internal.properties;

import com.belvovio.watermark.internal.c.a.s.internal.layout.ContextBase;

/**
 * Fill style with value
 */
public class FillStyle extends StyleBase {
    public FillStyle(Record r) {
        super(r);
    }

    public final boolean isFilled() {
        return hasFlag(15);
    }

    /**
     * Masks bits 8 to 14 and shifts them down, so the result is 0 to 127 and the byte cast never
     * turns negative; flags 0x3A05 give 0x3A, which is 58.
     */
    public final byte getAlpha() {
        return (byte) ((getFlags() & 0x7f00) >> 8);
    }

    public final byte getColorIndex() {
        return this.getFlagsLowByte();
    }

    private int fillBrush;

    public final int getValue() {
        return fillBrush;
    }

    public final void setValue(int value) {
        fillBrush = value;
    }

    private ContextBase fillPaint;

    public final ContextBase getFillPaint() {
        return fillPaint;
    }

    public final void setFillPaint(ContextBase value) {
        fillPaint = value;
    }

    /**
     * The object's index in the object table (the low byte of the flags).
     */
    public final byte getIndex() {
        return getColorIndex();
    }
}
