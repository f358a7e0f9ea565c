package com.belvovio.watermark.internal.rtf.writer;

/**
 * A writer of the table modifiers (sprms, MS-DOC 2.6.4) of a row's cells, that a grouping of the
 * cells calls: for a run of cells with one value, and for the flags of a modifier that applies to
 * several sides.
 */
interface SprmVisitor {
    /**
     * The attribute key a flag of the modifier stands for (a side of its cells); 0 for a flag the
     * table takes no attribute of.
     */
    int getSprmCode(int sprmCode, int flag);

    /**
     * Writes the modifier for the cells from first to lim (exclusive) with the flag and value.
     */
    void writeSprm(int sprmCode, int first, int lim, int flag, Object value) throws Exception;
}
