/*
 * Holds an int, a count and two rectangles beside the copied header. The record-specific getters
 * take the first index from the low byte of the flags and read the value, the count and the two
 * rectangles through the plain accessors, so each pair of getters returns the same storage.
 */
package com.belvovio.watermark.internal.properties;

import com.belvovio.watermark.internal.c.a.s.internal.imaging.RectangleF;

public class PairRecord extends ElementStyleBase {
    private int value;
    private RectangleF firstBounds = new RectangleF();
    private RectangleF secondBounds = new RectangleF();
    private int count;

    public PairRecord(Record record) {
        super(record);
    }

    public final boolean isFlag14() {
        return hasFlag(14);
    }

    public final int getValue() {
        return value;
    }

    public final void setValue(int value_) {
        value = value_;
    }

    public final RectangleF getFirstBounds() {
        return firstBounds;
    }

    /**
     * Fills firstBounds from the argument through copyTo; the held object stays the same, so
     * references from getRectA remain current.
     */
    public final void copyFirstBoundsTo(RectangleF value_) {
        value_.copyTo(firstBounds);
    }

    public final RectangleF getSecondBounds() {
        return secondBounds;
    }

    public final void copySecondBoundsTo(RectangleF value_) {
        value_.copyTo(secondBounds);
    }

    public final int getItemCount() {
        return count;
    }

    public final void setItemCount(int value_) {
        count = value_;
    }

    /*
     * EmfPlusDrawImage (MS-EMFPLUS 2.3.4.8): the image object id (flags low byte), the image
     * attributes id, the source unit, the source and the destination rectangles.
     */

    public final byte getFirstIndex() {
        // Flags 0x1203 give 0x03; the result is a signed byte, so low bytes above 0x7F come back
        // negative.
        return getFlagsLowByte();
    }

    public final int getSecondIndex() {
        return getValue();
    }

    public final int getOrder() {
        return getItemCount();
    }

    public final RectangleF getRectA() {
        return getFirstBounds();
    }

    public final RectangleF getRectB() {
        return getSecondBounds();
    }
}
