package com.belvovio.watermark.internal.rtf.writer;

public class RowSpanUpdater {
    public Object apply(com.belvovio.watermark.internal.rtf.writer.Row row, Object object) {
        return null;
    }
}
