package com.belvovio.watermark.internal.rtf.writer;

public class ColumnList {
    private int state;
    private static Object widths;

    public int getState() {
        return state;
    }

    public Object getWidths() {
        return widths;
    }

    public static boolean hasWidths(com.belvovio.watermark.internal.rtf.writer.ColumnList value) {
        return false;
    }

    public static boolean needsUpdate(com.belvovio.watermark.internal.rtf.writer.ColumnList value) {
        return false;
    }

    public Object setState(int value) {
        return null;
    }
}
