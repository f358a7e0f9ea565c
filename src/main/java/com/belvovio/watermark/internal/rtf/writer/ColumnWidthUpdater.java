package com.belvovio.watermark.internal.rtf.writer;

public class ColumnWidthUpdater {
    public static Object update(com.belvovio.watermark.internal.rtf.writer.ColumnWidthNode value) {
        return null;
    }
}
