package com.belvovio.watermark.internal.cells;

/**
 * The padding of a column's width (ECMA-376 Part 1, 18.3.1.13): 2 pixels on each side and the
 * gridline, 5 pixels in all.
 */
final class PaddingUtils {
    static final int basePadding = 5;

    private PaddingUtils() {
    }

    /**
     * The padding in 1/256 of a character: 5 pixels in widths of the maximum digit.
     */
    static int getColumnPadding(WorkbookSettings settings) {
        return (int) (basePadding * 256.0 / settings.getMaxDigitWidth());
    }
}
