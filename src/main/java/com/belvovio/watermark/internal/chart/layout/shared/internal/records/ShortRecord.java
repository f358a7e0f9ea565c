/*
 * Mutable record of eight int fields (four edges, a width and height, a count and a mode) and four
 * short color channels, with value equality over all twelve. The setters store values without
 * checks. equals rejects null and other runtime types before comparing each field with ==.
 * hashCode folds the same twelve fields in declaration order and multiplies by 397 at each step.
 */
package com.belvovio.watermark.internal.chart.layout.shared.internal.records;

import com.belvovio.watermark.internal.util.IntHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.ShortHelper;

public class ShortRecord extends StructBase {
    private int left;

    public final void setLeft(int value) {
        left = value;
    }

    private int top;

    public final void setTop(int value) {
        top = value;
    }

    private int right;

    public final void setRight(int value) {
        right = value;
    }

    private int bottom;

    public final void setBottom(int value) {
        bottom = value;
    }

    private int width;

    public final void setWidth(int value) {
        width = value;
    }

    private int height;

    public final void setHeight(int value) {
        height = value;
    }

    private int count;

    public final void setCount(int value) {
        count = value;
    }

    private int mode;

    public final void setMode(int value) {
        mode = value;
    }

    private short red;

    public final void setRed(short value) {
        red = value;
    }

    private short green;

    public final void setGreen(short value) {
        green = value;
    }

    private short blue;

    public final void setBlue(short value) {
        blue = value;
    }

    private short alpha;

    public final void setAlpha(short value) {
        alpha = value;
    }

    /**
     * Every field takes part, so two records built by the same setter calls are equal even when
     * the calls ran in a different order.
     */
    protected final boolean equalsFields(ShortRecord obj) {

        return
                (left == obj.left
                        && top == obj.top
                        && right == obj.right
                        && bottom == obj.bottom
                        && width == obj.width
                        && height == obj.height
                        && count == obj.count
                        && mode == obj.mode
                        && red == obj.red
                        && green == obj.green
                        && blue == obj.blue
                        && alpha == obj.alpha);
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj)) {
            return false;
        }
        if (ObjectHelper.referenceEquals(this, obj)) {
            return true;
        }

        if (ObjectHelper.typeOf(obj) != ObjectHelper.typeOf(this)) {
            return false;
        }

        return equalsFields((ShortRecord) obj);
    }

    @Override
    public int hashCode() {
        // The chain multiplies by 397 before each XOR, so the same values in different fields
        // generally hash differently; for example, width 5 with height 0 differs from width 0 with
        // height 5.
        return ((((((((((IntHelper.hash(left) * 397 ^ top) * 397
                ^ right) * 397
                ^ IntHelper.hash(bottom)) * 397
                ^ IntHelper.hash(width)) * 397
                ^ IntHelper.hash(height)) * 397
                ^ IntHelper.hash(count)) * 397
                ^ IntHelper.hash(mode)) * 397
                ^ ShortHelper.hash(red)) * 397
                ^ ShortHelper.hash(green)) * 397
                ^ ShortHelper.hash(blue)) * 397
                ^ ShortHelper.hash(alpha);
    }
}
