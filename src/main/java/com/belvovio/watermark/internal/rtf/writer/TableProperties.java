package com.belvovio.watermark.internal.rtf.writer;

public class TableProperties extends com.belvovio.watermark.internal.rtf.writer.CellFormat {
    private boolean autoWidth;
    private int[] columnWidths;
    private int columnsCount;
    private boolean fixedLayout;
    private boolean floating;

    public int[] getColumnWidths() {
        return columnWidths;
    }

    public int getColumnsCount() {
        return columnsCount;
    }

    public boolean hasAutoWidth() {
        return autoWidth;
    }

    public boolean isFixedLayout() {
        return fixedLayout;
    }

    public boolean isFloating() {
        return floating;
    }
}
