/*
 * Holds the fields of a polygon fill beside the copied header: a point count, packed point data
 * and a flag switch. The brush or colour value is not stored here but in the inherited Record
 * count. The record-specific getters at the end forward to the plain accessors and to
 * Record.getCount.
 */
package com.belvovio.watermark.internal.properties;

import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;

public class CountRecord extends ElementStyleBase {
    /**
     * Separate from the inherited Record count that getObjectIndex reads, and written only by
     * setItemCount.
     */
    private int count;
    private int size;
    private ArrayUtil data;

    public CountRecord(Record record) {
        super(record);
    }

    public final boolean isFlag15() {
        return hasFlag(15);
    }

    public final boolean isFlag14() {
        return hasFlag(14);
    }

    public final boolean isFlag11() {
        return hasFlag(11);
    }

    public final int getItemCount() {
        return count;
    }

    public final void setItemCount(int value) {
        count = value;
    }

    public final int getSize() {
        return size;
    }

    public final void setSize(int value) {
        // Sizes 0, 1, 2 and any negative value throw before the field is written, so the earlier
        // size stays.
        if (value < 3) {
            throw new ArgumentOutOfRangeException("value");
        }

        size = value;
    }

    public final ArrayUtil getData() {
        return data;
    }

    public final void setData(ArrayUtil value) {
        data = value;
    }

    /*
     * EmfPlusFillPolygon (MS-EMFPLUS 2.3.4.15): the S flag, the brush id or ARGB colour (the
     * record's count field), the point count and the points.
     */

    public final boolean isReference() {
        return isFlag15();
    }

    /**
     * Reads Record.getCount, not the count field of this class.
     */
    public final int getObjectIndex() {
        return getCount();
    }

    public final ArrayUtil getPointData() {
        return getData();
    }

    public final int getPointCount() {
        return getSize();
    }
}
