/*
 * Computes the geometry of the seven passes of PNG Adam7 interlacing, with passes numbered from 0.
 * For each pass it gives the starting column and row, the column and row steps as shifts, and the
 * number of pixels a row or column of that size contributes. `stride` equals the column step, and
 * `blockSize` equals the row step.
 */
package com.belvovio.watermark.internal.imaging.engine.core.impl.pngcodec;

public class InterlaceHelper {
    public static int horizontalShift(int pass) {
        return pass > 1 ? 7 - pass >> 1 : 3;
    }

    public static int horizontalCount(int width, int pass) {
        // This is the ceiling of `(width - offset) / step`. For example, a width of 10 in pass 5
        // (offset 1, shift 1) gives `(10 + 1 - 1) >> 1 = 5` columns, namely 1, 3, 5, 7 and 9. In
        // pass 1 (offset 4, shift 3) it gives only column 4.
        return width + ((1 << InterlaceHelper.horizontalShift(pass)) - 1 - InterlaceHelper.horizontalOffset(pass)) >> InterlaceHelper.horizontalShift(pass);
    }

    public static int verticalShift(int pass) {
        return pass > 2 ? 8 - pass >> 1 : 3;
    }

    public static int verticalCount(int height, int pass) {
        return height + ((1 << InterlaceHelper.verticalShift(pass)) - 1 - InterlaceHelper.verticalOffset(pass)) >> InterlaceHelper.verticalShift(pass);
    }

    public static int horizontalOffset(int pass) {
        return (1 & pass) << 3 - (pass + 1 >> 1) & 7;
    }

    public static int verticalOffset(int pass) {
        return (1 & ~pass) << 3 - (pass >> 1) & 7;
    }

    public static int stride(int pass) {
        return 1 << (7 - pass >> 1);
    }

    public static int blockSize(int pass) {
        return pass > 2 ? 8 >> (pass - 1 >> 1) : 8;
    }
}
