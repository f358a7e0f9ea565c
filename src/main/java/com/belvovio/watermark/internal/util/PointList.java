package com.belvovio.watermark.internal.util;

import java.util.Arrays;

/**
 * A growing list of points, each a packed float pair (x in the low 32 bits, y in the high 32 bits).
 */
public class PointList {
    private long[] items = new long[8];
    private int count;

    public void add(long point) {
        if (count == items.length) {
            items = Arrays.copyOf(items, count * 2);
        }
        items[count++] = point;
    }

    public long get(int index) {
        if (index < 0 || index >= count) {
            throw new IndexOutOfBoundsException(String.valueOf(index));
        }
        return items[index];
    }

    public int getCount() {
        return count;
    }
}
