package com.belvovio.watermark.internal.drawing.graphics.core.scanline;

/** The seven passes of Adam7 interlacing (ISO/IEC 15948, 8.2). */
final class Interlace {
    private static final int[] START_ROW = {0, 0, 4, 0, 2, 0, 1};
    private static final int[] START_COLUMN = {0, 4, 0, 2, 0, 1, 0};
    private static final int[] ROW_STEP = {8, 8, 8, 4, 4, 2, 2};
    private static final int[] COLUMN_STEP = {8, 8, 4, 4, 2, 2, 1};

    private Interlace() {
    }

    static int startRow(int pass) {
        return START_ROW[pass];
    }

    static int startColumn(int pass) {
        return START_COLUMN[pass];
    }

    static int rowStep(int pass) {
        return ROW_STEP[pass];
    }

    static int columnStep(int pass) {
        return COLUMN_STEP[pass];
    }

    /** The pixels of a row of the pass in an image of the width. */
    static int passWidth(int width, int pass) {
        return Math.max(0, (width - START_COLUMN[pass] + COLUMN_STEP[pass] - 1) / COLUMN_STEP[pass]);
    }

    /** The rows of the pass in an image of the height. */
    static int passHeight(int height, int pass) {
        return Math.max(0, (height - START_ROW[pass] + ROW_STEP[pass] - 1) / ROW_STEP[pass]);
    }
}
