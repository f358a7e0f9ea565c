package com.belvovio.watermark.internal.font.internal.tables;

import java.util.ArrayList;
import java.util.List;

/**
 * The Unicode ranges a font family was checked against, and how many of them it cannot show. A
 * set with no ranges tells nothing about the family's coverage.
 */
public final class FontCharacterSet {
    private final List<int[]> ranges = new ArrayList<int[]>();
    private int unsupportedCount;

    /**
     * Adds the range of code points first..last, supported or not.
     */
    public void addRange(int first, int last, boolean supported) {
        ranges.add(new int[] { first, last });
        if (!supported) {
            unsupportedCount++;
        }
    }

    public int getRangeCount() {
        return ranges.size();
    }

    public int getUnsupportedCount() {
        return unsupportedCount;
    }
}
