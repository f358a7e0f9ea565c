package com.belvovio.watermark.internal.cells;

/**
 * A workbook whose binary parts (MS-XLSB) are read: its settings and its worksheets.
 */
class WorkbookModel {
    private WorkbookSettings settings = new WorkbookSettings();
    private java.util.ArrayList<DefaultTypeList> worksheets = new java.util.ArrayList<DefaultTypeList>();

    WorkbookSettings getSettings() {
        return settings;
    }

    java.util.ArrayList<DefaultTypeList> getWorksheets() {
        return worksheets;
    }
}
