/*
 * Keeps count+1 boundaries spaced step apart from 0, with the last one replaced by first, and
 * finds a value's slot by binary search.
 */
package com.belvovio.watermark.internal.c.a.s.internal.offsets;

public class OffsetTable {
    private final int[] offsets;

    /**
     * first 100, count 3 and step 32 give [0,32,64,100].
     */
    public OffsetTable(int first, int count, int step) {
        offsets = new int[count + 1];
        for (int i = 0; i < count; i++) {
            offsets[i + 1] = offsets[i] + step;
        }
        offsets[offsets.length - 1] = first;
    }

    public int size() {
        return offsets.length;
    }

    public int offsetAt(int index) {
        return offsets[index];
    }

    /**
     * Returns the slot whose boundary is at or below value, so with [0,32,64,100], 40 gives 1 and
     * 64 gives 2.
     */
    public int indexOf(int value) {
        int hi = offsets.length;
        int lo = 0;
        while (hi - lo > 1) {
            int mid = hi + lo >> 1;
            if (value == offsets[mid]) {
                lo = mid;
                break;
            }
            if (value < offsets[mid]) {
                hi = mid;
            } else {
                lo = mid;
            }
        }
        return lo;
    }
}
