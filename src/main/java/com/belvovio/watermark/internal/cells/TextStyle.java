/*
 * Holds the protection settings of a worksheet as plain state: one int password value and sixteen
 * boolean permission flags, each read and written through its own getter and setter pair. No
 * method validates, derives or couples any value, so the fields can be set in any order and a
 * reader sees exactly what was last stored.
 */
package com.belvovio.watermark.internal.cells;

/**
 * The protection of a worksheet (MS-XLSB BrtSheetProtection): the password hash and what a
 * user may still do.
 */
class TextStyle {
    /**
     * Kept as the int it was set to; nothing here hashes, checks or clears it.
     */
    private int password;
    /**
     * Every permission flag starts false by Java default, so a new instance reports each flag as
     * false until its setter runs.
     */
    private boolean allowEditingContent;
    private boolean allowEditingObject;
    private boolean allowEditingScenario;
    private boolean allowFormattingCell;
    private boolean allowFormattingColumn;
    private boolean allowFormattingRow;
    private boolean allowInsertingColumn;
    private boolean allowInsertingRow;
    private boolean allowInsertingHyperlink;
    private boolean allowDeletingColumn;
    private boolean allowDeletingRow;
    /**
     * Selecting locked cells and selecting unlocked cells are two independent flags; setting one
     * leaves the other unchanged.
     */
    private boolean allowSelectingLockedCell;
    private boolean allowSorting;
    private boolean allowFiltering;
    private boolean allowUsingPivotTable;
    private boolean allowSelectingUnlockedCell;

    int getPassword() {
        return password;
    }

    /**
     * Accepts any int, negative or zero included, and overwrites the previous value without
     * comparison.
     */
    void setPassword(int value) {
        this.password = value;
    }

    /**
     * Getters return the stored field directly, with no fallback beyond Java's initial false.
     */
    boolean isAllowEditingContent() {
        return allowEditingContent;
    }

    void setAllowEditingContent(boolean value) {
        this.allowEditingContent = value;
    }

    boolean isAllowEditingObject() {
        return allowEditingObject;
    }

    void setAllowEditingObject(boolean value) {
        this.allowEditingObject = value;
    }

    boolean isAllowEditingScenario() {
        return allowEditingScenario;
    }

    void setAllowEditingScenario(boolean value) {
        this.allowEditingScenario = value;
    }

    boolean isAllowFormattingCell() {
        return allowFormattingCell;
    }

    void setAllowFormattingCell(boolean value) {
        this.allowFormattingCell = value;
    }

    boolean isAllowFormattingColumn() {
        return allowFormattingColumn;
    }

    void setAllowFormattingColumn(boolean value) {
        this.allowFormattingColumn = value;
    }

    boolean isAllowFormattingRow() {
        return allowFormattingRow;
    }

    void setAllowFormattingRow(boolean value) {
        this.allowFormattingRow = value;
    }

    boolean isAllowInsertingColumn() {
        return allowInsertingColumn;
    }

    void setAllowInsertingColumn(boolean value) {
        this.allowInsertingColumn = value;
    }

    boolean isAllowInsertingRow() {
        return allowInsertingRow;
    }

    void setAllowInsertingRow(boolean value) {
        this.allowInsertingRow = value;
    }

    boolean isAllowInsertingHyperlink() {
        return allowInsertingHyperlink;
    }

    void setAllowInsertingHyperlink(boolean value) {
        this.allowInsertingHyperlink = value;
    }

    boolean isAllowDeletingColumn() {
        return allowDeletingColumn;
    }

    void setAllowDeletingColumn(boolean value) {
        this.allowDeletingColumn = value;
    }

    boolean isAllowDeletingRow() {
        return allowDeletingRow;
    }

    void setAllowDeletingRow(boolean value) {
        this.allowDeletingRow = value;
    }

    boolean isAllowSelectingLockedCell() {
        return allowSelectingLockedCell;
    }

    void setAllowSelectingLockedCell(boolean value) {
        this.allowSelectingLockedCell = value;
    }

    boolean isAllowSorting() {
        return allowSorting;
    }

    void setAllowSorting(boolean value) {
        this.allowSorting = value;
    }

    boolean isAllowFiltering() {
        return allowFiltering;
    }

    void setAllowFiltering(boolean value) {
        this.allowFiltering = value;
    }

    boolean isAllowUsingPivotTable() {
        return allowUsingPivotTable;
    }

    void setAllowUsingPivotTable(boolean value) {
        this.allowUsingPivotTable = value;
    }

    boolean isAllowSelectingUnlockedCell() {
        return allowSelectingUnlockedCell;
    }

    /**
     * Like every setter here, this is a plain assignment: calling it twice with opposite values
     * keeps only the last.
     */
    void setAllowSelectingUnlockedCell(boolean value) {
        this.allowSelectingUnlockedCell = value;
    }
}
