package com.belvovio.watermark.internal.cells;

/**
 * A workbook whose revision log is written: its data and its settings.
 */
class FormatType23 {
    private final WorkbookData workbookData = new WorkbookData();
    private final WorkbookSettings settings = new WorkbookSettings();

    WorkbookData getWorkbookData() {
        return workbookData;
    }

    WorkbookSettings getSettings() {
        return settings;
    }
}
