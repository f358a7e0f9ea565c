package com.belvovio.watermark.internal.cells;

/**
 * Helpers over formula values.
 */
final class ValueHelper {
    private ValueHelper() {
    }

    /**
     * Whether two rows of values have the same length and match position by position; null rows
     * and null values match only null.
     */
    static boolean equalArrays(CellValue[] first, CellValue[] second) {
        if (first == null || second == null) {
            return first == second;
        }
        if (first.length != second.length) {
            return false;
        }
        for (int i = 0; i < first.length; ++i) {
            if (first[i] == null || second[i] == null) {
                if (first[i] != second[i]) {
                    return false;
                }
            } else if (!first[i].matches(second[i])) {
                return false;
            }
        }
        return true;
    }
}
