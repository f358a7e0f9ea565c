package com.belvovio.watermark.internal.rtf.writer;

public class ColumnWidths {
    public Object length;

}
