/*
 * Holds the settings of a series' error bars as fields with getters and setters, plus three
 * sub-objects (the shape properties and the minus and plus values) that each instance creates once
 * and never replaces, so callers change them through their getters.
 */
package com.belvovio.watermark.internal.rtf.writer;

/**
 * The error bars of a series (ECMA-376 part 1, 21.2.2.55 errBars).
 */
class ErrorBars {

    private int direction;

    int getDirection() {
        return direction;
    }

    void setDirection(int value) {
        direction = value;
    }

    private int errorBarType;

    int getErrorBarType() {
        return errorBarType;
    }

    void setErrorBarType(int value) {
        errorBarType = value;
    }

    /**
     * Null until a value is set.
     */
    private OfficeElement extensionList;

    OfficeElement getExtensionList() {
        return extensionList;
    }

    void setExtensionList(OfficeElement value) {
        extensionList = value;
    }

    private boolean noEndCap;

    boolean isNoEndCap() {
        return noEndCap;
    }

    void setNoEndCap(boolean value) {
        noEndCap = value;
    }

    private double value;

    double getValue() {
        return value;
    }

    void setValue(double value) {
        value = value;
    }

    private int valueType;

    int getValueType() {
        return valueType;
    }

    void setValueType(int value) {
        valueType = value;
    }

    /**
     * Final and created with each instance, like minus and plus below, so these getters never
     * return null and callers change the returned objects in place.
     */
    private final ShapeStyle shapeProperties = new ShapeStyle();

    /** The element's shape properties (c:spPr). */
    ShapeStyle getShapeProperties() {
        return shapeProperties;
    }

    private final SeriesValues minus = new SeriesValues();
    private final SeriesValues plus = new SeriesValues();

    /** The values of the minus error bars (c:minus). */
    SeriesValues getMinus() {
        return minus;
    }

    /** The values of the plus error bars (c:plus). */
    SeriesValues getPlus() {
        return plus;
    }
}
