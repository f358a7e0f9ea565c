package com.belvovio.watermark.internal.diagram.connector;

import java.util.HashMap;

/**
 * The names that a formula's references to a section's cells take: a row's name by row index and
 * a cell's name by cell index; a row with no name is Row_N (N counted from 1), as Visio names it.
 */
class ComplexFieldsFactory {
    private final HashMap<Integer, String> rowNames = new HashMap<Integer, String>();
    private final HashMap<Integer, String> cellNames = new HashMap<Integer, String>();

    void setRowName(int index, String name) {
        rowNames.put(index, name);
    }

    void setCellName(int index, String name) {
        cellNames.put(index, name);
    }

    String getRowName(int index) {
        String name = rowNames.get(index);
        return name == null ? "Row_" + (index + 1) : name;
    }

    String getCellName(int index) {
        String name = cellNames.get(index);
        return name == null ? "Value" : name;
    }
}
