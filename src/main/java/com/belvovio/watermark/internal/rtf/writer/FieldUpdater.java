package com.belvovio.watermark.internal.rtf.writer;

public class FieldUpdater {
    public FieldUpdater(com.belvovio.watermark.internal.rtf.writer.WordDocument p0) {
    }

}
