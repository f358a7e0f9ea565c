package com.belvovio.watermark.internal.rtf.writer;

public class ColumnIndexHelper {
    public static int countColumns(com.belvovio.watermark.internal.rtf.writer.ColumnWidthNode value) {
        return 0;
    }
}
