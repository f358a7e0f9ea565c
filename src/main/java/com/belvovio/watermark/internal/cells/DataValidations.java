/*
 * Keeps a worksheet's data validations in the order added. get throws IndexOutOfBoundsException
 * outside 0 to getCount() - 1.
 */
package com.belvovio.watermark.internal.cells;

/**
 * The data validations of a worksheet.
 */
class DataValidations {
    private java.util.ArrayList<DataValidation> items = new java.util.ArrayList<DataValidation>();

    void add(DataValidation validation) {
        items.add(validation);
    }

    int getCount() {
        return items.size();
    }

    DataValidation get(int index) {
        return items.get(index);
    }
}
