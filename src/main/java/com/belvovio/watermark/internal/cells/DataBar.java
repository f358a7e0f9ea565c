/*
 * Holds the settings of one data bar for the workbook and rule given to its constructor. The
 * border, the negative bar format and the axis colour are created with the bar and have no
 * setters, so callers change them in place through their getters. The bar colour is null until
 * setColor.
 */
package com.belvovio.watermark.internal.cells;

/**
 * A data bar of a conditional format (MS-XLSB BrtBeginDatabar, BrtCFRuleExt14): the bar lengths in
 * percent, whether the value shows, its colour, its two values, its direction (ECMA-376
 * ST_DataBarDirection), the axis position (ST_DataBarAxisPosition: 2 none), border, fill (0 solid,
 * 1 gradient) and negative bars.
 */
class DataBar {
    /**
     * Package-private and without accessors, so readers set them directly; null until then.
     */
    FieldResult firstValue;
    FieldResult secondValue;
    private WorkbookModel workbook;
    private FormatRule rule;
    /**
     * Default bar lengths in percent: the shortest bar takes 10 and the longest 90.
     */
    private int minLength = 10;
    private int maxLength = 90;
    private boolean showValue = true;
    /**
     * setColor stores the reference it is given, so the ColorValue stays shared with the caller.
     */
    private ColorValue color;
    private int direction;
    private int axisPosition;
    private DataBarBorder barBorder = new DataBarBorder();
    /**
     * Starts as gradient (1) rather than solid (0).
     */
    private int barFillType = 1;
    private NegativeBarFormat negativeBarFormat = new NegativeBarFormat();
    /**
     * Stays automatic until a caller sets a colour on it in place.
     */
    private ColorValue axisColor = new ColorValue(true);

    DataBar(WorkbookModel workbook, FormatRule rule) {
        this.workbook = workbook;
        this.rule = rule;
    }

    WorkbookModel getWorkbook() {
        return workbook;
    }

    FormatRule getRule() {
        return rule;
    }

    int getMinLength() {
        return minLength;
    }

    void setMinLength(int value) {
        this.minLength = value;
    }

    int getMaxLength() {
        return maxLength;
    }

    void setMaxLength(int value) {
        this.maxLength = value;
    }

    boolean isShowValue() {
        return showValue;
    }

    void setShowValue(boolean value) {
        this.showValue = value;
    }

    ColorValue getColor() {
        return color;
    }

    void setColor(ColorValue value) {
        this.color = value;
    }

    int getDirection() {
        return direction;
    }

    void setDirection(int value) {
        this.direction = value;
    }

    int getAxisPosition() {
        return axisPosition;
    }

    void setAxisPosition(int value) {
        this.axisPosition = value;
    }

    DataBarBorder getBarBorder() {
        return barBorder;
    }

    int getBarFillType() {
        return barFillType;
    }

    void setBarFillType(int value) {
        this.barFillType = value;
    }

    NegativeBarFormat getNegativeBarFormat() {
        return negativeBarFormat;
    }

    ColorValue getAxisColor() {
        return axisColor;
    }
}
