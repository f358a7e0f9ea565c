/*
 * Keeps a colour scale's values and colours with the workbook and format rule it belongs to; the
 * workbook and rule are fixed at construction, the rest filled in afterwards.
 */
package com.belvovio.watermark.internal.cells;

/**
 * A colour scale of a conditional format: its values and their colours (the second ones only in
 * a three-colour scale).
 */
class ColorScaleRule {
    /**
     * Callers set the values and firstColor directly as package fields; the second and third
     * colours go through setters. Each stays null until set.
     */
    FieldResult firstValue;
    FieldResult secondValue;
    FieldResult thirdValue;
    ColorValue firstColor;
    private WorkbookModel workbook;
    private FormatRule rule;
    private ColorValue secondColor;
    private ColorValue thirdColor;

    ColorScaleRule(WorkbookModel workbook, FormatRule rule) {
        this.workbook = workbook;
        this.rule = rule;
    }

    WorkbookModel getWorkbook() {
        return workbook;
    }

    FormatRule getRule() {
        return rule;
    }

    ColorValue getSecondColor() {
        return secondColor;
    }

    void setSecondColor(ColorValue value) {
        this.secondColor = value;
    }

    ColorValue getThirdColor() {
        return thirdColor;
    }

    void setThirdColor(ColorValue value) {
        this.thirdColor = value;
    }

    ColorValue getFirstColor() {
        return firstColor;
    }

    void setFirstColor(ColorValue value) {
        firstColor = value;
    }
}
