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

    /**
     * Whether a comparison mode asks that values of every kind take part (its lowest bit); else a
     * Boolean takes part only in a strict workbook.
     */
    static boolean isFlagged(int mode) {
        return (mode & 1) != 0;
    }

    /**
     * The value at the given index of the values that references by index resolve to: the whole
     * value when keepArray is set, else its single value; EMPTY past the count or where nothing
     * is held.
     */
    static CellValue resolve(CellValue[] values, int count, int index, boolean keepArray, WorkbookContext context) {
        if (values == null || index < 0 || index >= count || index >= values.length || values[index] == null) {
            return EmptyValues.EMPTY;
        }
        return keepArray ? values[index] : values[index].getSingle(context);
    }
}
