/*
 * Declares operations on a row's attributes keyed by int: reading them, setting one, clearing them
 * and resetting to defaults.
 */
package com.belvovio.watermark.internal.rtf.writer;

public interface RowAttributeSource {
    void clearRowAttrs();

    Object fetchInheritedRowAttr(int value);

    Object fetchRowAttr(int value);

    Object getDirectRowAttr(int value);

    void resetToDefaultAttrs();

    void setRowAttr(int intValue, Object object);
}
