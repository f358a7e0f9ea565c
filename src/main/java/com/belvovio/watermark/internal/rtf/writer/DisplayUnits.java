/*
 * Keeps a value axis's display-unit settings as plain fields, each with a getter and a setter that
 * store the value without checks, so the settings can be filled in any order.
 */
package com.belvovio.watermark.internal.rtf.writer;

/**
 * The display units of a value axis (ECMA-376 part 1, 21.2.2.46 dispUnits).
 */
class DisplayUnits {

    private int builtInUnit;

    int getBuiltInUnit() {
        return builtInUnit;
    }

    void setBuiltInUnit(int value) {
        builtInUnit = value;
    }

    private double customUnit;

    double getCustomUnit() {
        return customUnit;
    }

    void setCustomUnit(double value) {
        customUnit = value;
    }

    private OfficeElement extensionList;

    OfficeElement getExtensionList() {
        return extensionList;
    }

    void setExtensionList(OfficeElement value) {
        extensionList = value;
    }

    /**
     * The label is its own chart element, with its own layout, text, shape and text properties;
     * null until set.
     */
    private DisplayUnitsLabel label;

    DisplayUnitsLabel getLabel() {
        return label;
    }

    void setLabel(DisplayUnitsLabel value) {
        label = value;
    }
}
