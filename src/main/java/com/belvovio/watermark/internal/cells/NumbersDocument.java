package com.belvovio.watermark.internal.cells;

/**
 * The document whose workbook the revision records are read for.
 */
class NumbersDocument {
    private final DocumentModel workbook;
    /**
     * Whether the document is of the later workbook format (Office Open XML), whose text defaults
     * to the theme's Calibri at 11 points; the earlier one takes 10 points.
     */
    boolean modernFormat;
    private final ThemeData theme = new ThemeData();
    private final RegionSettings settings = new RegionSettings();
    private final java.util.ArrayList<NumbersSheet> worksheets = new java.util.ArrayList<NumbersSheet>();

    NumbersDocument(DocumentModel workbook) {
        this.workbook = workbook;
    }

    DocumentModel getWorkbook() {
        return workbook;
    }

    boolean isModernFormat() {
        return modernFormat;
    }

    ThemeData getTheme() {
        return theme;
    }

    RegionSettings getSettings() {
        return settings;
    }

    /**
     * The sheets read from a Numbers package.
     */
    java.util.ArrayList<NumbersSheet> getWorksheets() {
        return worksheets;
    }
}
