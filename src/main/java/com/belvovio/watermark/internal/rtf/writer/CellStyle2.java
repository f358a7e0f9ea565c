package com.belvovio.watermark.internal.rtf.writer;

public class CellStyle2 {
    public Object getBorder(int value) {
        return null;
    }
}
