package com.belvovio.watermark.internal.pdf;

/**
 * How content is set in columns: their number, and their widths and the spacing between them as
 * lists of lengths in text ("100 120", as Table.parseColumnWidths reads them).
 */
public class ColumnInfo {
    private int columnCount = 1;
    private String columnWidths;
    private String columnSpacing;

    public int getColumnCount() {
        return columnCount;
    }

    public void setColumnCount(int value) {
        columnCount = value;
    }

    public String getColumnWidths() {
        return columnWidths;
    }

    public void setColumnWidths(String value) {
        columnWidths = value;
    }

    public String getColumnSpacing() {
        return columnSpacing;
    }

    public void setColumnSpacing(String value) {
        columnSpacing = value;
    }
}
