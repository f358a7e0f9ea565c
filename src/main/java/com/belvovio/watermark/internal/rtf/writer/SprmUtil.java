package com.belvovio.watermark.internal.rtf.writer;

/**
 * Facts of table modifiers (MS-DOC 2.6.4).
 */
final class SprmUtil {
    private SprmUtil() {
    }

    /**
     * The group of 22 cells a cell shading modifier covers: sprmTDefTableShd (0xD612) the first,
     * sprmTDefTableShd2nd (0xD616) the second, sprmTDefTableShd3rd (0xD60C) the third; 0 for
     * another (sprmTDefTableShd80, 0xD609, which covers them all).
     */
    static int getGroupIndex(int sprmCode) {
        switch (sprmCode) {
            case 0xD616:
                return 1;
            case 0xD60C:
                return 2;
            default:
                return 0;
        }
    }
}
