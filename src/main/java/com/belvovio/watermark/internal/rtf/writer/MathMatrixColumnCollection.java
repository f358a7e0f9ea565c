package com.belvovio.watermark.internal.rtf.writer;

import java.util.ArrayList;

/**
 * The column properties of a matrix (ECMA-376 Office Math mcs): each mc gives the properties of
 * a number of columns (count).
 */
final class MathMatrixColumnCollection {
    private final ArrayList<MathMatrixColumn> columns = new ArrayList<MathMatrixColumn>();

    /**
     * Adds the properties of the next count columns.
     */
    void add(MathMatrixColumn column, int count) {
        for (int i = 0; i < count; i++) {
            columns.add(column);
        }
    }
}
