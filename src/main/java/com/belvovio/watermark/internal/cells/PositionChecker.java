package com.belvovio.watermark.internal.cells;

/**
 * Checks a shape's upper-left cell: a row and a column within the sheet (1,048,576 rows and
 * 16,384 columns, ECMA-376 Part 1 18.3.1.73), else code 6.
 */
final class PositionChecker {
    private PositionChecker() {
    }

    static void check(int row, int column) {
        if (row < 0 || row >= 1048576 || column < 0 || column >= 16384) {
            throw new NumbersLoadException(6, "The shape's cell is outside the worksheet.");
        }
    }
}
