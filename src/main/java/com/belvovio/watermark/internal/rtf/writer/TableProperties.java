package com.belvovio.watermark.internal.rtf.writer;

public class TableProperties {
    private boolean autoWidth;
    private Object columnWidths;
    private Object columnsCount;
    private Object fixedLayout;
    private Object floating;
    private Object preferredWidth;

    public boolean allowAutoFit() {
        return false;
    }

    public Object getColumnWidths() {
        return columnWidths;
    }

    public Object getColumnsCount() {
        return columnsCount;
    }

    public Object getPreferredWidth() {
        return preferredWidth;
    }

    public boolean hasAutoWidth() {
        return autoWidth;
    }

    public Object isFixedLayout() {
        return fixedLayout;
    }

    public Object isFloating() {
        return floating;
    }
}
