package com.belvovio.watermark.internal.rtf.writer;

public class ParentRow {
    private com.belvovio.watermark.internal.rtf.writer.RowFormat rowFormat;

    public com.belvovio.watermark.internal.rtf.writer.RowFormat getRowFormat() {
        return rowFormat;
    }
}
