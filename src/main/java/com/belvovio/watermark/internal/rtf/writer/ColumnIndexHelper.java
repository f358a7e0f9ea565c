package com.belvovio.watermark.internal.rtf.writer;

public class ColumnIndexHelper {
    public static Object countColumns(com.belvovio.watermark.internal.rtf.writer.ColumnWidthNode value) {
        return null;
    }
}
