/*
 * Holds one data validation's settings as mutable fields for the DataValidations passed to its
 * constructor. The constructor only records that owner; DataValidations.add is what puts the
 * validation in its list. Strings and formulas stay null and numbers zero until a reader sets
 * them.
 */
package com.belvovio.watermark.internal.cells;

/**
 * A data validation of a worksheet (MS-XLSB BrtDVal): its type, alert style, operator, IME mode,
 * flags, the ranges it covers, its prompts and its two formulas.
 */
class DataValidation {
    /**
     * Both formulas are package-private and have no accessors, so code reads and writes them
     * directly. Each is null until set, and formula2 can stay null where only one formula is
     * given.
     */
    byte[] formula1;
    byte[] formula2;
    /**
     * Fixed at construction, with no setter.
     */
    private DataValidations owner;
    /**
     * The type, alert style, IME mode and operator are stored as given; nothing here checks their
     * range.
     */
    private int type;
    private int alertStyle;
    private boolean ignoreBlank;
    private boolean inCellDropDown;
    private int imeMode;
    private boolean showInput;
    private boolean showError;
    private int operator;
    /**
     * Has no element type, so nothing checks what is added. getAreaList returns this live list, so
     * callers add the covered ranges by changing it directly.
     */
    private java.util.ArrayList areaList = new java.util.ArrayList();
    /**
     * The prompt strings are null until set; a reader must allow for null, not only empty text.
     */
    private String errorTitle;
    private String errorMessage;
    private String inputTitle;
    private String inputMessage;

    DataValidation(DataValidations owner) {
        this.owner = owner;
    }

    DataValidations getOwner() {
        return owner;
    }

    int getType() {
        return type;
    }

    void setType(int value) {
        this.type = value;
    }

    int getAlertStyle() {
        return alertStyle;
    }

    void setAlertStyle(int value) {
        this.alertStyle = value;
    }

    boolean isIgnoreBlank() {
        return ignoreBlank;
    }

    void setIgnoreBlank(boolean value) {
        this.ignoreBlank = value;
    }

    boolean isInCellDropDown() {
        return inCellDropDown;
    }

    void setInCellDropDown(boolean value) {
        this.inCellDropDown = value;
    }

    int getImeMode() {
        return imeMode;
    }

    void setImeMode(int value) {
        this.imeMode = value;
    }

    boolean isShowInput() {
        return showInput;
    }

    void setShowInput(boolean value) {
        this.showInput = value;
    }

    boolean isShowError() {
        return showError;
    }

    void setShowError(boolean value) {
        this.showError = value;
    }

    int getOperator() {
        return operator;
    }

    void setOperator(int value) {
        this.operator = value;
    }

    java.util.ArrayList getAreaList() {
        return areaList;
    }

    String getErrorTitle() {
        return errorTitle;
    }

    void setErrorTitle(String value) {
        this.errorTitle = value;
    }

    String getErrorMessage() {
        return errorMessage;
    }

    void setErrorMessage(String value) {
        this.errorMessage = value;
    }

    String getInputTitle() {
        return inputTitle;
    }

    void setInputTitle(String value) {
        this.inputTitle = value;
    }

    String getInputMessage() {
        return inputMessage;
    }

    void setInputMessage(String value) {
        this.inputMessage = value;
    }
}
