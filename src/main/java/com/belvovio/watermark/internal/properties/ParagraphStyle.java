/*
 * Holds paragraph settings. Visible and enabled are flags 15 and 14 of the source record, and an
 * integer value and a rectangle state are kept as fields.
 */
package com.belvovio.watermark.internal.properties;

import com.belvovio.watermark.internal.c.a.s.internal.imaging.RectangleF;

/**
 * Paragraph style with value
 */
public class ParagraphStyle extends ElementStyleBase {
    public ParagraphStyle(Record record) {
        super(record);
        // Created once; setStyleState copies into this instance, so getStyleState always returns
        // the same object, and a null argument to that setter throws NullPointerException.
        this.styleState = new RectangleF();
    }

    public final boolean isVisible() {
        return hasFlag(15);
    }

    public final boolean isEnabled() {
        return hasFlag(14);
    }

    private int value;
    public final int getValue(){
        return value;
    }

    public final void setValue(int val) {
        value = val;
    }
    private RectangleF styleState;

    public final RectangleF getStyleState(){
        return this.styleState;
    }

    public final void setStyleState(RectangleF value) {
        value.copyTo(this.styleState);
    }


}
