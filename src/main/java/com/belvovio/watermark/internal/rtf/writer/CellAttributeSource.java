/*
 * Reads, sets and clears a cell's attributes by integer key, including inherited and directly set
 * values.
 */
package com.belvovio.watermark.internal.rtf.writer;

public interface CellAttributeSource {
    void clearCellAttrs();

    Object fetchCellAttr(int value);

    Object fetchInheritedCellAttr(int value);

    Object getDirectCellAttr(int value);

    void setCellAttr(int intValue, Object object);
}
