package com.belvovio.watermark.internal.cells;

/**
 * A shared-item entry of a row: the field it belongs to and its item indexes.
 */
class ItemGroup {
    java.util.ArrayList indexes = new java.util.ArrayList();
    private int fieldIndex;

    ItemGroup(int fieldIndex) {
        this.fieldIndex = fieldIndex;
    }

    int getFieldIndex() {
        return fieldIndex;
    }
}
